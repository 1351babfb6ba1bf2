package idv.murphyywang.siangshanwetland;

public final class R {
	public static final class attr {
	}
	public static final class bool {
		public static final int ga_autoActivityTracking=0x7f050001;
		public static final int ga_debug=0x7f050000;
		public static final int ga_dryRun=0x7f050002;
		public static final int ga_reportUncaughtExceptions=0x7f050003;
	}
	public static final class dimen {
		public static final int SubSize=0x7f070006;
		public static final int TxtSize=0x7f070005;
		public static final int activity_horizontal_margin=0x7f070000;
		public static final int activity_vertical_margin=0x7f070001;
		public static final int padding_large=0x7f070004;
		public static final int padding_medium=0x7f070003;
		public static final int padding_small=0x7f070002;
	}
	public static final class drawable {
		public static final int ic_launcher=0x7f020000;
		public static final int picture_not_available=0x7f020001;
	}
	public static final class id {
		public static final int butAbout=0x7f090007;
		public static final int butSettings=0x7f090006;
		public static final int hsvChapter=0x7f090008;
		public static final int iv1=0x7f090001;
		public static final int layout1=0x7f090000;
		public static final int layoutChapters=0x7f090009;
		public static final int lblapp_name=0x7f090005;
		public static final int linearTitle=0x7f090004;
		public static final int listSection=0x7f09000a;
		public static final int textDesc=0x7f090003;
		public static final int textName=0x7f090002;
	}
	public static final class integer {
		public static final int ga_dispatchPeriod=0x7f060000;
	}
	public static final class layout {
		public static final int item_section_brief=0x7f030000;
		public static final int main=0x7f030001;
	}
	public static final class string {
		public static final int app_name=0x7f040001;
		public static final int copyright_msg=0x7f040002;
		public static final int ga_trackingId=0x7f040000;
		public static final int lblScreen1=0x7f040004;
		public static final int lblScreen2=0x7f040005;
		public static final int lblScreen3=0x7f040006;
		public static final int lblVersion=0x7f040003;
	}
	public static final class style {
		public static final int AppBaseTheme=0x7f080000;
		public static final int AppTheme=0x7f080001;
	}
}
