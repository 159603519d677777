package com.normevik.umangwebview;

public final class R {
	private R() {}

	public static final class Color2 {
		public static final int color1 = 2131099738;
	}

	public static final class Drawable2 {
		public static final int drawable1 = 2131231231;

		public static final int drawable2 = 2131231471;

		public static final int drawable3 = 2131231427;

		public static final int drawable4 = 2131231240;

		public static final int drawable5 = 2131231376;

		public static final int drawable6 = 2131231232;
	}

	public static final class Id {
		public static final int id1 = 2131362449;

		public static final int id2 = 2131363016;

		public static final int id3 = 2131362450;

		public static final int id4 = 2131362737;

		public static final int id5 = 2131362062;

		public static final int id6 = 2131362366;

		public static final int id7 = 2131362261;

		public static final int id8 = 2131362061;

		public static final int id9 = 2131362733;

		public static final int id10 = 2131362060;

		public static final int id11 = 2131362129;

		public static final int id12 = 2131362058;

		public static final int id13 = 2131362143;

		public static final int id14 = 2131362127;

		public static final int id15 = 2131362212;

		public static final int id16 = 2131362738;

		public static final int id17 = 2131363239;

		public static final int id18 = 2131363324;

		public static final int id19 = 2131363442;

		public static final int id20 = 2131363443;

		public static final int id21 = 2131362447;

		public static final int id22 = 2131363470;

		public static final int id23 = 2131362207;

		public static final int id24 = 2131363490;

		public static final int id25 = 2131362165;

		public static final int id26 = 2131363537;

		public static final int id27 = 2131362445;

		public static final int id28 = 2131363603;

		public static final int id29 = 2131362798;

		public static final int id30 = 2131362059;

		public static final int id31 = 2131363647;

		public static final int id32 = 2131363776;

		public static final int id33 = 2131362128;

		public static final int id34 = 2131363777;

		public static final int id35 = 2131362513;

		public static final int id36 = 2131362056;

		public static final int id37 = 2131364216;

		public static final int id38 = 2131362448;

		public static final int id39 = 2131364228;

		public static final int id40 = 2131362397;

		public static final int id41 = 2131364229;

		public static final int id42 = 2131364256;

		public static final int id43 = 2131364257;

		public static final int id44 = 2131364332;

		public static final int id45 = 2131362170;

		public static final int id46 = 2131362466;

		public static final int id47 = 2131362254;

		public static final int id48 = 2131362130;

		public static final int id49 = 2131362142;

		public static final int id50 = 2131362166;

		public static final int id51 = 2131363196;

		public static final int id52 = 2131363238;

		public static final int id53 = 2131362515;

		public static final int id54 = 2131362224;

		public static final int id55 = 2131363186;

		public static final int id56 = 2131362057;

		public static final int id57 = 2131363182;

		public static final int id58 = 2131362451;

		public static final int id59 = 2131363124;
	}

	public static final class Layout2 {
		public static final int layoutActivityBarCodeScanner = 2131558440;

		public static final int layoutActivityDeviceInfo = 2131558447;

		public static final int layoutActivityJPDeviceSelect = 2131558454;

		public static final int layoutActivityOtherDevice = 2131558461;

		public static final int layoutActivityUmangWeb = 2131558468;

		public static final int layoutAppbarDigilockerView = 2131558487;

		public static final int layoutCustomDialogView = 2131558555;

		public static final int layoutJpDeviceItemView = 2131558726;

		public static final int layoutExtra1 = 2131558500;

		public static final int layoutExtra2 = 2131558582;

		public static final int layoutExtra3 = 2131558812;

		public static final int layoutExtra4 = 2131558550;

		public static final int layoutExtra5 = 2131558813;

		public static final int layoutExtra6 = 2131558804;

		public static final int layoutExtra7 = 2131558846;
	}

	public static final class StringRes {
		public static final int string1 = 2131952657;

		public static final int string2 = 2131952679;

		public static final int string3 = 2131951928;

		public static final int string4 = 2131952476;

		public static final int string5 = 2131952473;

		public static final int string6 = 2131951926;

		public static final int string7 = 2131951902;

		public static final int string8 = 2131952070;

		public static final int string9 = 2131951840;

		public static final int string10 = 2131952112;

		public static final int string11 = 2131952068;

		public static final int string12 = 2131952459;

		public static final int string13 = 2131952511;

		public static final int string14 = 2131952445;

		public static final int string15 = 2131952139;

		public static final int string16 = 2131952486;

		public static final int string17 = 2131951841;

		public static final int string18 = 2131952069;

		public static final int string19 = 2131951754;

		public static final int string20 = 2131952533;

		public static final int string21 = 2131952485;

		public static final int string22 = 2131952272;

		public static final int string23 = 2131952868;

		public static final int string24 = 2131952469;

		public static final int string25 = 2131952071;

		public static final int string26 = 2131952108;

		public static final int string27 = 2131952169;

		public static final int string28 = 2131952468;

		public static final int string29 = 2131951838;

		public static final int string30 = 2131952690;
	}
}
