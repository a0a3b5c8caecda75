package com.lorvotec.colorful.common;

public final class R {


    public static final class xml {
        public static final int file_paths = 2130903040;
    }

    public static final class string {
        public static final int app_name = 2131099648;
        public static final int back_cancel = 2131099649;
        public static final int back_config = 2131099650;
        public static final int back_content = 2131099651;
        public static final int back_title = 2131099652;
        public static final int qq_login_way = 2131099661;
        public static final int wx_login_way = 2131099663;
    }

    public static final class drawable {
        public static final int app_icon=2130837505;
    }
}
