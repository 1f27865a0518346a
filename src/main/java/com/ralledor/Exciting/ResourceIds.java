package com.ralledor.Exciting;

public final class ResourceIds {


    public static final class IdRes {
        public static final int btn_sure = 0x7f020000; /*btn_sure */
        public static final int tv_msg = 0x7f020019; /*tv_msg */
    }

    public static final class LayoutRes {
        public static final int permission_dialog_layout = 0x7f030003; /* permission_dialog_layout */
    }

}
