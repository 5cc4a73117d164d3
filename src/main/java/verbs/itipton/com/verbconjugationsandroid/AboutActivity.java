/*
 * Contact screen with two buttons: one opens the app's website through a view intent, the other
 * starts an HTML e-mail to the support address listing the app name, device maker and model,
 * Android SDK level and a fixed app version. onCreate looks up both buttons, makes the activity
 * their click listener and fills their text from string resources, so onClick tells them apart by
 * comparing against the stored fields. The up button returns to the index screen.
 */
package verbs.itipton.com.verbconjugationsandroid;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;

import com.itipton.spanishverbs.pro.R;

import unnamed.AppUtils2;
import unnamed.EdgeToEdgeActivity;
import unnamed.StringUtils;

public class AboutActivity extends EdgeToEdgeActivity implements View.OnClickListener {
  public Button email;
  public Button website;

  @Override
  public void onClick(View view) {
    // Both fields are set in onCreate; a click from any other view matches neither branch and does
    // nothing.
    if (view.equals(this.website)) {
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setData(Uri.parse(getString(R.string.app_url)));
      AppUtils2.startActivitySafely(this, intent);
    } else if (view.equals(this.email)) {
      // Support e-mail carrying the device and app details.
      String appName = getString(R.string.app_name);
      String device = Build.MANUFACTURER + " " + Build.MODEL;
      String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
      // The two concat calls give one HTML line per detail: the name, then "<br />Device: " with
      // maker and model, then "<br />Android: " with the SDK number such as 34, then the fixed app
      // line.
      String body = StringUtils.concat(StringUtils.concat("", appName, "<br />Device: ", device,
          "<br />Android: "), sdkVersion, "<br />App: 3.21.0 (141)");
      Intent emailIntent = new Intent("android.intent.action.SEND");
      emailIntent.setType("text/html");
      emailIntent.putExtra("android.intent.extra.EMAIL", new String[] {getString(R.string.support_email)});
      emailIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
      // Html.fromHtml turns each <br /> into a line break, so the mail app receives styled text
      // rather than raw tags.
      emailIntent.putExtra("android.intent.extra.TEXT", Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY));
      AppUtils2.startActivitySafely(this, emailIntent);
    }
  }

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_about);
    setTitle(R.string.menu_contact_label);
    setSupportActionBar(findViewById(R.id.toolbar));
    this.website = findViewById(R.id.app_url_textbox);
    this.website.setOnClickListener(this);
    this.email = findViewById(R.id.app_url_supportemail);
    this.email.setOnClickListener(this);
    Spanned websiteText = Html.fromHtml("" + getString(R.string.app_url) + "", Html.FROM_HTML_MODE_COMPACT);
    Spanned emailText = Html.fromHtml("" + getString(R.string.support_email) + "", Html.FROM_HTML_MODE_COMPACT);
    this.website.setText(websiteText);
    this.email.setText(emailText);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem menuItem) {
    if (menuItem.getItemId() == android.R.id.home) {
      navigateUpTo(new Intent(this, IndexActivity.class));
    }
    // True is returned for every item, so no selection reaches the superclass.
    return true;
  }
}
