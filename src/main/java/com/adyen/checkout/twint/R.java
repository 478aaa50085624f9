package com.adyen.checkout.twint;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int switch_storePaymentMethod = 2131363438;

        private id() {
        }
    }

    public static final class layout {
        public static final int twint_view = 2131558853;

        private layout() {
        }
    }

    public static final class string {
        public static final int twint_store_payment_method = 2132018781;

        private string() {
        }
    }

    public static final class style {
        public static final int AdyenCheckout_Twint = 2132082892;
        public static final int AdyenCheckout_Twint_StorePaymentSwitch = 2132082893;

        private style() {
        }
    }
}
