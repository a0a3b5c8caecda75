package com.lorvotec.dyb;

public final class R {

    public static final class string{
        public static final int app_name=2131099648;
        public static final int back_cancel=2131099649;
        public static final int back_config=2131099650;
        public static final int back_content=2131099651;
        public static final int back_title=2131099652;

        public static final int com_game_channel=2131099653;
        public static final int com_game_name=2131099654;
        public static final int com_game_pvc=2131099655;
        public static final int com_game_token=2131099656;
        public static final int com_game_version=2131099657;

        public static final int com_pakage_num=2131099658;
        public static final int domain_host=2131099659;
        public static final int pgame_sdk_error_default=2131099660;
        public static final int qq_login_way=2131099661;
        public static final int qy_game_id=2131099662;
        public static final int wx_login_way=2131099663;
    }

    public static final class dimen{
        public static final int activity_horizontal_margin=2131034112;
    }

    public static final class drawable{
        public static final int app_banner=2130837504;
        public static final int app_icon=2130837505;
        public static final int ic_launcher=2130837506;
        public static final int unity_static_splash=2130837507;
    }

    public static final class xml{
        public static final int file_paths=2130903040;
    }

    public static final class style{
        public static final int AppBaseTheme=2130968577;
        public static final int AppTheme=2130968578;
        public static final int UnityThemeSelector=2130968576;
    }

    public static final class attr{}
}
