package com.velbenor.dev95radio;

public final class R {
    private R() {}

    public static final class color {
        public static int background_gradient_end = 0x7f06001f;
        public static int background_gradient_start = 0x7f060020;
        public static int default_background = 0x7f06002d;
        public static int fastlane_background = 0x7f06003c;
        public static int ic_launcher_background = 0x7f060041;
        public static int search_opaque = 0x7f060090;
        public static int selected_background = 0x7f060095;

        private color() {}
    }

    public static final class drawable {
        public static int item_channel = 0x7f0800ac;
        public static int radio_bg = 0x7f0800ec;
        public static int selector_item_bg = 0x7f0800ed;
        public static int tv_banner = 0x7f0800f1;

        private drawable() {}
    }

    public static final class id {
        public static int menuContainer = 0x7f0b018a;
        public static int playerView = 0x7f0b01b0;
        public static int rvCategories = 0x7f0b01c2;
        public static int rvChannels = 0x7f0b01c3;
        public static int tvItemName = 0x7f0b021f;

        private id() {}
    }

    public static final class layout {
        public static int activity_main = 0x7f0e001c;
        public static int item_tv_list = 0x7f0e002a;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0f0000;
        public static int ic_launcher_foreground = 0x7f0f0001;
        public static int ic_launcher_round = 0x7f0f0002;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f12001c;

        private string() {}
    }

    public static final class style {
        public static int Theme_Mytv = 0x7f130155;

        private style() {}
    }
}
