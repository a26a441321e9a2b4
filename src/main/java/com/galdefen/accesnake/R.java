package com.galdefen.accesnake;

/**
 * includes a static final int for every resource in the
 * project, including icons, layout files, strings, etc.
 */
public final class R {

    public static final class attr {
    }

    public static final class string {

        public static final int mode_ready = 0x7f040000;
        public static final int mode_pause = 0x7f040001;
        public static final int mode_lose_prefix = 0x7f040002;
        public static final int mode_lose_suffix = 0x7f040003;
        public static final int snake_layout_text_text = 0x7f040004;
    }

    public static final class layout {

        public static final int snake_layout = 0x7f030000;
    }

    public static final class id {

        public static final int snake = 0x7f050000;
        public static final int text = 0x7f050001;
    }

    public static final class drawable {

        public static final int greenstar = 0x7f020000;
        public static final int redstar = 0x7f020001;
        public static final int yellowstar = 0x7f020002;
    }
}
