package com.adyen.checkout.twint.action;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int fragmentContainer = 2131362447;
        public static final int paymentInProgressView = 2131363097;

        private id() {
        }
    }

    public static final class layout {
        public static final int fragment_twint_action = 2131558573;
        public static final int view_twint_action = 2131558862;

        private layout() {
        }
    }
}
