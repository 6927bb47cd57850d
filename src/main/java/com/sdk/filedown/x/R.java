package com.sdk.filedown.x;

public final class R {
    private R() {

    }

    public static final class drawable {
        public static final int downloadback=0x7f080077;
        public static final int icon_play_press=0x7f08048b;
        public static final int icon_stop_press=0x7f08048c;
        public static final int myseekbar_thumb=0x7f0804a5;
        public static final int progress_horizontal=0x7f0804b5;
        public static final int security_progress=0x7f0804b8;
        public static final int security_progress_bg=0x7f0804b9;
        public static final int seekbar_thumb_normal=0x7f0804ba;
        public static final int seekbar_thumb_pressed=0x7f0804bb;

        private drawable() {

        }
    }

    public static final class id {
        public static final int pb=0x7f0a0370;
        public static final int tv=0x7f0a046b;

        private id() {

        }
    }

    public static final class layout {
        public static final int dialog_download=0x7f0d0035;

        private layout() {

        }
    }

    public static final class style {
        public static final int MyDialog=0x7f120126;

        private style() {

        }
    }

    public static final class string {
        public static final int downLoad_text_check_network=0x7f11006a;
        public static final int downLoad_text_find_in_file=0x7f11006b;
        public static final int downLoad_text_isLoading=0x7f11006c;
        public static final int downLoad_text_later=0x7f11006d;
        public static final int downLoad_text_loading=0x7f11006e;
        public static final int downLoad_text_loading_break=0x7f11006f;
        public static final int downLoad_text_loading_check_restart=0x7f110070;
        public static final int downLoad_text_loading_error=0x7f110071;
        public static final int downLoad_text_loading_fail=0x7f110072;
        public static final int downLoad_text_loading_fail_restart=0x7f110073;
        public static final int downLoad_text_loading_link_time_out=0x7f110074;
        public static final int downLoad_text_loading_storage=0x7f110075;
        public static final int downLoad_text_now=0x7f110076;
        public static final int downLoad_text_pause=0x7f110077;
        public static final int downLoad_text_restart_install=0x7f110078;

        private string() {

        }
    }

    public static final class xml {
        public static final int file_provider=0x7f140000;

        private xml() {

        }
    }
}
