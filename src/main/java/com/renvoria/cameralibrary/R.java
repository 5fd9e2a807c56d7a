package com.renvoria.cameralibrary;

public final class R {
    private R() {}

    public static final class anim {
        public static final int focusview_show=0x7f01002d;
        public static final int tempview_show=0x7f010047;
        private anim() {}
    }

    public static final class attr {
        public static final int animat_id=0x7f04002d;
        //FocusImageView
        public static final int focus_fail_id=0x7f040173;
        public static final int focus_focusing_id=0x7f040174;
        public static final int focus_success_id=0x7f040175;

        private attr() {}
    }
    public static final class color {
        public static final int main_menu_bg=0x7f0600bb;
        private color() {}
    }
    public static final class dimen {
        public static final int bottom_bar_height=0x7f070050;
        public static final int shutter_bottom_size=0x7f070109;
        public static final int thumbnail_imageview_size=0x7f07011e;
        public static final int top_menu_bar_height=0x7f070127;

        private dimen() {}
    }
    public static final class drawable {
        public static final int btn_play_vedio=0x7f0800c9;
        //FocusImageView
        public static final int focus_focus_failed=0x7f08017f;
        public static final int focus_focused=0x7f080180;
        public static final int focus_focusing=0x7f080181;
        public static final int gg_ic_video_play=0x7f08019f;
        public static final int  gg_ic_video_play_on=0x7f0801a0;

        private drawable() {}
    }
    public static final class id {
        public static final int cameraView=0x7f0900f0;
        //FocusImageView
        public static final int focusImageView=0x7f0901b9;
        public static final int tempImageView=0x7f0903e8;
        public static final int zoomSeekBar=0x7f0905bb;

        private id() {}
    }
    public static final class layout {
        public static final int cameracontainer=0x7f0c007b;
        private layout() {}
    }

    public static final class string {
        public static final int Files=0x7f10000c;
        public static final int Image=0x7f100010;
        public static final int Thumbnail=0x7f100025;
        public static final int Video=0x7f10002e;

        private string() {}
    }


    public static final class styleable {
    public static final int[] FocusImageView={
            0x7f040173, 0x7f040174, 0x7f040175
    };
        //FocusImageView
    public static final int FocusImageView_focus_fail_id=0;
    public static final int FocusImageView_focus_focusing_id=1;
    public static final int FocusImageView_focus_success_id=2;
    public static final int[] TempImageView={
            0x7f04002d
    };
    public static final int TempImageView_animat_id=0;

        private styleable() {}
    }
}
