/*
 * TnkStyle.clear also zeroes AdWall.background, resetting every field the app can write.
 */
package com.tnkfactory.ad;

/**
 * Stand-in for the ad service's offer-wall style: the static fields the app writes, and clear(),
 * which zeroes them. The stand-in's plain popup does not draw with them.
 */
public class TnkStyle {

	public static class Look {
		public int background;
		public int textColor;
		public int textSize;

		void clear() {
			background = 0;
			textColor = 0;
			textSize = 0;
		}
	}

	public static class AdWall {
		public static int background;
		public static final Look Header = new Look();
		public static final Look Footer = new Look();

		public static class Item {
			public static final Look Title = new Look();
			public static final Look Subtitle = new Look();

			public static class Tag {
				public static final Look Free = new Look();
				public static final Look Paid = new Look();
				public static final Look Web = new Look();
				public static final Look Confirm = new Look();
			}
		}
	}

	public static void clear() {
		AdWall.background = 0;
		AdWall.Header.clear();
		AdWall.Footer.clear();
		AdWall.Item.Title.clear();
		AdWall.Item.Subtitle.clear();
		AdWall.Item.Tag.Free.clear();
		AdWall.Item.Tag.Paid.clear();
		AdWall.Item.Tag.Web.clear();
		AdWall.Item.Tag.Confirm.clear();
	}
}
