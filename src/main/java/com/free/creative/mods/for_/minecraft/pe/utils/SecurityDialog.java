/*
 * Builds the content view for the security dialog, with an underlined privacy-policy label that
 * opens WebActivity.
 */
package com.free.creative.mods.for_.minecraft.pe.utils;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.free.creative.mods.for_.minecraft.pe.R;
import com.free.creative.mods.for_.minecraft.pe.activities.WebActivity;

public class SecurityDialog {
    public static View getView(final Context context) {
        // The view is inflated with no parent, so the caller must attach the returned view, for
        // example to a dialog.
        View view = View.inflate(context, R.layout.security_dialog, null);
        final TextView privacyPolicyText = (TextView) view.findViewById(R.id.privacy_policy_text);
        SpannableString contentPrivacyPolicy = new SpannableString(view.getResources().getString(R.string.settings_privacy_policy_name));
        // The underline covers the whole label, from index 0 to its length.
        contentPrivacyPolicy.setSpan(new UnderlineSpan(), 0, contentPrivacyPolicy.length(), 0);
        privacyPolicyText.setText(contentPrivacyPolicy); 
        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent browserIntent = new Intent(context, WebActivity.class);
                // The only input WebActivity receives from here is the type extra, set to private.
                browserIntent.putExtra("type", "private");
                context.startActivity(browserIntent);
            }
        });

        return view;
    }
}
