// Plain stand-in for the Google native ad templates (display of ads from an ad service, not rebuilt here): keeps style and ad; see README.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
    private NativeTemplateStyle() {
    }

    public static class Builder {
        public Builder() {
        }

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
