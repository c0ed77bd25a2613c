package com.melnevo.miguqingonglib;

public final class R {
    public static final class color {
        public static final int qg_dialog_bg=2131165372;
        public static final int qg_dialog_btn_text_color_selector=2131165452;
        public static final int qg_dialog_text_color=2131165373;
        public static final int qg_red=2131165374;
        public static final int qg_tab_text_default=2131165375;
        public static final int qg_text_disabled=2131165376;
        public static final int qg_text_primary=2131165377;
        public static final int qg_text_primary_inverse=2131165378;
        public static final int qg_title_orange=2131165379;
        public static final int qg_transparent=2131165380;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=2131230720;
        public static final int activity_vertical_margin=2131230721;
    }
    public static final class drawable {
        public static final int ic_launcher=2130838232;
        public static final int qg_dialog_button_bg=2130838680;
        public static final int qg_ic_32_phone=2130838681;
        public static final int qg_input_migu_qingong=2130838682;
        public static final int qg_loading_1=2130838683;
        public static final int qg_loading_2=2130838684;
        public static final int qg_loading_3=2130838685;
        public static final int qg_loading_4=2130838686;
        public static final int qg_loading_5=2130838687;
        public static final int qg_loading_6=2130838688;
        public static final int qg_loading_7=2130838689;
        public static final int qg_preset_welcome_bg=2130838690;
        public static final int qg_wait_progress_animation=2130838691;
    }
    public static final class id {
        public static final int dm_progressBar=2131297162;
        public static final int qg_check=2131297964;
        public static final int qg_edt_check=2131297960;
        public static final int qg_exit=2131297963;
        public static final int qg_title_edit=2131297959;
        public static final int qg_tvPrompt=2131297958;
        public static final int qg_txt_qingong_err=2131297961;
        public static final int qg_wrapper1=2131297962;
    }
    public static final class layout {
        public static final int qg_dialog_loading=2130903395;
        public static final int qg_init_preset_qg=2130903396;
    }
    public static final class string {
        public static final int qg_app_name=2131363386;
        public static final int qg_edit_check_prompt=2131363387;
        public static final int qg_hint_input_phone=2131363388;
        public static final int qg_toast_migu_qingong_check_already=2131363389;
        public static final int qg_toast_migu_qingong_success=2131363390;
        public static final int qg_txt_menu_check=2131363391;
        public static final int qg_txt_menu_exit=2131363392;
        public static final int qg_wait_prompt_for_migu_qingong=2131363393;
    }
    public static final class style {
        public static final int AppBaseTheme=2131427333;
        public static final int qg_AppTheme=2131427439;
        public static final int qg_ContentOverlay=2131427440;
        public static final int qg_DialogButton=2131427441;
        public static final int qg_color444444sp16=2131427442;
        public static final int qg_color_primary_sp18=2131427443;
        public static final int qg_color_red_12=2131427444;
    }
}
