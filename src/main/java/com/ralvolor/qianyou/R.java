package com.ralvolor.qianyou;

public final class R {
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int qy_game_id =0x7f06000e;
        public static final int qq_login_way=0x7f06000d;
        public static final int wx_login_way=0x7f06000f;
        public static final int com_game_name=0x7f060006;
        public static final int com_game_channel=0x7f060005;
        public static final int com_game_version=0x7f060009;
        public static final int com_pakage_num=0x7f06000a;
        public static final int com_game_pvc=0x7f060007;
        public static final int domain_host=0x7f06000b;
        public static final int com_game_token=0x7f060008;
        public static final int pgame_sdk_error_default=0x7f06000c;
        public static final int back_title=0x7f060004;
        public static final int back_content=0x7f060003;
        public static final int back_cancel=0x7f060001;
        public static final int back_config=0x7f060002;
    }

    public static final class drawable {
        //应用app_icon
        public static final int app_icon=0x7f020001;
        public static final int ic_launcher=0x7f020002;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f040001;
        public static final int AppTheme = 0x7f040002;
    }
    public static final class xml {
        public static final int file_paths = 0x7f030000;
    }
}
