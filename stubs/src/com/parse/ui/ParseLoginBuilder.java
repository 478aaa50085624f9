// Stand-in for the ParseUI login screen builder (not served by the registry here): gathers the login
// screen's options and builds the Intent that asks for that screen (action com.parse.ui.LOGIN in the
// app's package, options as extras); no such screen exists here, so it ends cancelled.
package com.parse.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Each setter stores its option in one Bundle, and build copies that Bundle into the Intent's
 * extras, so a setter called later does not change an Intent already built; ParseUI instead aims
 * its Intent at its own login activity class.
 */
public class ParseLoginBuilder {
    private final Context context;
    private final Bundle options = new Bundle();

    public ParseLoginBuilder(Context context) {
        this.context = context;
    }

    public ParseLoginBuilder setAppLogo(int appLogo) { options.putInt("appLogo", appLogo); return this; }

    public ParseLoginBuilder setParseLoginEnabled(boolean enabled) { options.putBoolean("parseLoginEnabled", enabled); return this; }

    public ParseLoginBuilder setParseLoginButtonText(CharSequence text) { options.putCharSequence("parseLoginButtonText", text); return this; }

    public ParseLoginBuilder setParseSignupButtonText(CharSequence text) { options.putCharSequence("parseSignupButtonText", text); return this; }

    public ParseLoginBuilder setParseLoginHelpText(CharSequence text) { options.putCharSequence("parseLoginHelpText", text); return this; }

    public ParseLoginBuilder setParseLoginInvalidCredentialsToastText(CharSequence text) {
        options.putCharSequence("parseLoginInvalidCredentialsToastText", text);
        return this;
    }

    public ParseLoginBuilder setParseLoginEmailAsUsername(boolean emailAsUsername) { options.putBoolean("parseLoginEmailAsUsername", emailAsUsername); return this; }

    public ParseLoginBuilder setParseSignupSubmitButtonText(CharSequence text) { options.putCharSequence("parseSignupSubmitButtonText", text); return this; }

    public ParseLoginBuilder setFacebookLoginEnabled(boolean enabled) { options.putBoolean("facebookLoginEnabled", enabled); return this; }

    public ParseLoginBuilder setFacebookLoginButtonText(CharSequence text) { options.putCharSequence("facebookLoginButtonText", text); return this; }

    public ParseLoginBuilder setFacebookLoginPermissions(Collection<String> permissions) {
        options.putStringArrayList("facebookLoginPermissions", new ArrayList<>(permissions));
        return this;
    }

    public Intent build() {
        return new Intent("com.parse.ui.LOGIN").setPackage(context.getPackageName()).putExtras(options);
    }
}
