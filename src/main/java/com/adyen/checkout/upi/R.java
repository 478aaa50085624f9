package com.adyen.checkout.upi;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_upi_generic_app = 2131231512;
        public static final int ic_upi_manual_input = 2131231513;
        public static final int warning_disclaimer_background = 2131231871;

        private drawable() {
        }
    }

    public static final class id {
        public static final int barrier_divider = 2131361992;
        public static final int button_intent = 2131362080;
        public static final int button_vpa = 2131362103;
        public static final int divider_upi_app = 2131362312;
        public static final int editText_vpa = 2131362374;
        public static final int imageView_upi_logo = 2131362754;
        public static final int layout_upi_app = 2131362833;
        public static final int radioButton_upi_app = 2131363204;
        public static final int recyclerView_upiIntent = 2131363220;
        public static final int textInputLayout_vpa = 2131363510;
        public static final int textView_intentInstruction = 2131363562;
        public static final int textView_modeSelection = 2131363570;
        public static final int textView_noAppSelected = 2131363572;
        public static final int textView_upi_app_name = 2131363599;
        public static final int textView_vpaInstruction = 2131363601;
        public static final int toggleButton_choice = 2131363713;

        private id() {
        }
    }

    public static final class layout {
        public static final int upi_app = 2131558854;
        public static final int upi_app_generic = 2131558855;
        public static final int upi_view = 2131558856;

        private layout() {
        }
    }

    public static final class string {
        public static final int checkout_upi_app_instruction = 2132017603;
        public static final int checkout_upi_app_other_upi = 2132017604;
        public static final int checkout_upi_app_tab_title = 2132017605;
        public static final int checkout_upi_continue = 2132017606;
        public static final int checkout_upi_id_instruction = 2132017607;
        public static final int checkout_upi_id_label = 2132017608;
        public static final int checkout_upi_id_tab_title = 2132017609;
        public static final int checkout_upi_mode_selection = 2132017610;
        public static final int checkout_upi_no_app_selected = 2132017611;
        public static final int checkout_upi_vpa_validation = 2132017612;

        private string() {
        }
    }

    public static final class style {
        public static final int AdyenCheckout_UPI = 2132082894;
        public static final int AdyenCheckout_UPI_ButtonToggleGroup = 2132082895;
        public static final int AdyenCheckout_UPI_Intent = 2132082896;
        public static final int AdyenCheckout_UPI_IntentButton = 2132082905;
        public static final int AdyenCheckout_UPI_IntentInstructionTextView = 2132082906;
        public static final int AdyenCheckout_UPI_Intent_AppIdTextView = 2132082897;
        public static final int AdyenCheckout_UPI_Intent_AppIdTextView_Generic = 2132082898;
        public static final int AdyenCheckout_UPI_Intent_AppIdTextView_ManualInput = 2132082899;
        public static final int AdyenCheckout_UPI_Intent_Divider = 2132082900;
        public static final int AdyenCheckout_UPI_Intent_Icon = 2132082901;
        public static final int AdyenCheckout_UPI_Intent_Icon_Generic = 2132082902;
        public static final int AdyenCheckout_UPI_Intent_Icon_ManualInput = 2132082903;
        public static final int AdyenCheckout_UPI_Intent_RadioButton = 2132082904;
        public static final int AdyenCheckout_UPI_ManualEditText = 2132082907;
        public static final int AdyenCheckout_UPI_ModeSelectionTextView = 2132082908;
        public static final int AdyenCheckout_UPI_NoAppSelectedTextView = 2132082909;
        public static final int AdyenCheckout_UPI_QRButton = 2132082910;
        public static final int AdyenCheckout_UPI_QRGenerationTextView = 2132082911;
        public static final int AdyenCheckout_UPI_VPAButton = 2132082912;
        public static final int AdyenCheckout_UPI_VPAEditText = 2132082913;
        public static final int AdyenCheckout_UPI_VPAInstructionTextView = 2132082914;

        private style() {
        }
    }
}
