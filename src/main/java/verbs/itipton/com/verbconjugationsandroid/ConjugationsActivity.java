/*
 * Shows the conjugation table for one selected verb, described by an id, a list position, the verb
 * text in its language, a localised text and a favourite flag. These five values live in fields:
 * onCreate restores them from saved state first, otherwise from the launching intent's extras, and
 * onSaveInstanceState writes them back. onVerbSelected replaces them, copies them into the intent
 * and swaps a fresh ConjugationsFragment into the conjugations container. The menu actions for
 * e-mail, SMS, clipboard, listening and example sentences find that fragment by its container id
 * and act on it. On two-pane landscape layouts the activity passes its selection up to
 * IndexActivity through navigateUpTo.
 */
package verbs.itipton.com.verbconjugationsandroid;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.itipton.spanishverbs.pro.R;

import unnamed.ConjugationSpeechCallback;
import unnamed.ConjugationTypeMapper;
import unnamed.EdgeToEdgeActivity;
import unnamed.SessionPresenter;
import unnamed.VerbActivityHost;
import unnamed.VerbEntry;
import unnamed.VerbExamplesFragment;

import verbs.itipton.com.verbconjugationsandroid.fragments.ConjugationsFragment;

public class ConjugationsActivity extends EdgeToEdgeActivity implements VerbActivityHost {
  /**
   * Captured in onCreateOptionsMenu, which hides it each time the menu is built.
   */
  public MenuItem shareItem;
  public String verbLanguage;
  public String verbLocalised;
  /**
   * -1 is the same default used when the intent carries no verb id or position.
   */
  public Long verbId = -1L;
  public Integer verbPosition = -1;
  public boolean verbIsFavourite = false;

  @Override
  public final void onVerbSelected(VerbEntry verbEntry, boolean isFavourite) {
    String localised;
    this.verbId = Long.valueOf(verbEntry.id);
    this.verbPosition = verbEntry.position;
    String language = verbEntry.language;
    this.verbLanguage = language;
    localised = verbEntry.localised;
    this.verbLocalised = localised;
    this.verbIsFavourite = isFavourite;
    // Copying the selection into the activity's own intent means a later onCreate without saved
    // state reads this verb rather than the one first launched with; the search tense and form
    // extras are removed so they are not read alongside it.
    Intent intent = getIntent();
    intent.putExtra("selectedVerbId", this.verbId.longValue());
    intent.putExtra("selectedVerbPosition", this.verbPosition.intValue());
    intent.putExtra("selectedVerbLanguage", this.verbLanguage);
    intent.putExtra("selectedVerbLocalised", this.verbLocalised);
    intent.putExtra("selectedVerbIsFavourite", this.verbIsFavourite);
    intent.removeExtra("search_tense");
    intent.removeExtra("search_form");
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(getString(R.string.verb_conjugation_title, language, localised));
    }
    Bundle bundle = new Bundle();
    bundle.putLong("selectedVerbId", this.verbId.longValue());
    bundle.putInt("selectedVerbPosition", this.verbPosition.intValue());
    bundle.putString("selectedVerbLanguage", this.verbLanguage);
    bundle.putString("selectedVerbLocalised", this.verbLocalised);
    bundle.putBoolean("selectedVerbIsFavourite", isFavourite);
    // A new fragment is made for every selection; replace removes whatever fragment held the
    // container, so only one table is shown.
    Fragment conjugationsFragment = new ConjugationsFragment();
    conjugationsFragment.setArguments(bundle);
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    transaction.replace(R.id.conjugations, conjugationsFragment);
    transaction.commit();
    // The counter is static on IndexActivity, so it outlives this activity and is shared by every
    // reader of that field.
    IndexActivity.verbViewsSinceAd = IndexActivity.verbViewsSinceAd + 1;
    invalidateOptionsMenu();
  }

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_conjugations);
    getWindow().setBackgroundDrawableResource(R.color.conj_screen_bg);
    setSupportActionBar(findViewById(R.id.toolbar));
    // Saved state takes priority so a recreated activity keeps the verb last picked through
    // onVerbSelected. verbId starts at -1, never null, so the intent branch in practice depends on
    // verbLanguage still being null, as it is on a fresh instance.
    if (bundle != null && bundle.containsKey("state_verb_id")) {
      this.verbId = Long.valueOf(bundle.getLong("state_verb_id"));
      this.verbPosition = Integer.valueOf(bundle.getInt("state_verb_position"));
      this.verbLanguage = bundle.getString("state_verb_language");
      this.verbLocalised = bundle.getString("state_verb_localised");
      this.verbIsFavourite = bundle.getBoolean("state_verb_is_favourite");
    } else if (this.verbId == null || this.verbLanguage == null) {
      // Absent extras leave id and position at -1, both strings null and the favourite flag false.
      this.verbId = Long.valueOf(getIntent().getLongExtra("selectedVerbId", -1L));
      this.verbPosition = Integer.valueOf(getIntent().getIntExtra("selectedVerbPosition", -1));
      this.verbLanguage = getIntent().getStringExtra("selectedVerbLanguage");
      this.verbLocalised = getIntent().getStringExtra("selectedVerbLocalised");
      this.verbIsFavourite = getIntent().getBooleanExtra("selectedVerbIsFavourite", false);
    }
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(getString(R.string.verb_conjugation_title, this.verbLanguage, this.verbLocalised));
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    // In two-pane layouts the conjugations are shown by the index screen instead.
    if (getResources().getBoolean(R.bool.has_two_panes_landscape) && (bundle != null || !getIntent().getBooleanExtra("opened_from_single_pane", false))) {
      Intent intent = new Intent(this, IndexActivity.class);
      intent.putExtra("selectedVerbId", this.verbId);
      intent.putExtra("selectedVerbPosition", this.verbPosition);
      intent.putExtra("selectedVerbLanguage", this.verbLanguage);
      intent.putExtra("selectedVerbLocalised", this.verbLocalised);
      intent.putExtra("selectedVerbIsFavourite", this.verbIsFavourite);
      navigateUpTo(intent);
      // Returning here skips invalidateOptionsMenu, since the activity is leaving.
      return;
    }
    invalidateOptionsMenu();
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.conjugation_menu, menu);
    MenuItem findItem = menu.findItem(R.id.menu_item_share);
    this.shareItem = findItem;
    findItem.setVisible(false);
    return true;
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
    // When the brand test matches, the menu key-down is consumed so that onKeyUp opens the options
    // menu itself; every other key gets the default handling.
    if (keyCode == KeyEvent.KEYCODE_MENU && "".equalsIgnoreCase(Build.BRAND)) {
      return true;
    }
    return super.onKeyDown(keyCode, keyEvent);
  }

  @Override
  public final boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
    if (keyCode == KeyEvent.KEYCODE_MENU && "".equalsIgnoreCase(Build.BRAND)) {
      openOptionsMenu();
      return true;
    }
    return super.onKeyUp(keyCode, keyEvent);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem menuItem) {
    if (menuItem.getItemId() == android.R.id.home) {
      navigateUpTo(new Intent(this, IndexActivity.class));
    } else if (menuItem.getItemId() == R.id.menu_email) {
      // Each action looks the fragment up by container; if none has been added yet the result is
      // null and the action is skipped.
      ConjugationsFragment conjugationsFragment =
          (ConjugationsFragment) getSupportFragmentManager().findFragmentById(R.id.conjugations);
      if (conjugationsFragment != null) {
        conjugationsFragment.shareByEmail();
      }
    } else if (menuItem.getItemId() == R.id.menu_sms) {
      ConjugationsFragment conjugationsFragment =
          (ConjugationsFragment) getSupportFragmentManager().findFragmentById(R.id.conjugations);
      if (conjugationsFragment != null) {
        conjugationsFragment.shareBySms();
      }
    } else if (menuItem.getItemId() == R.id.menu_copy) {
      ConjugationsFragment conjugationsFragment =
          (ConjugationsFragment) getSupportFragmentManager().findFragmentById(R.id.conjugations);
      if (conjugationsFragment != null) {
        conjugationsFragment.shareByClipboard();
      }
    } else if (menuItem.getItemId() == R.id.menu_listen) {
      ConjugationsFragment conjugationsFragment =
          (ConjugationsFragment) getSupportFragmentManager().findFragmentById(R.id.conjugations);
      if (conjugationsFragment != null) {
        SessionPresenter niceTts;
        // The speech presenter comes from the fragment's host activity and is treated as absent
        // when that host is not an EdgeToEdgeActivity.
        if (conjugationsFragment.getActivity() instanceof EdgeToEdgeActivity) {
          niceTts = ((EdgeToEdgeActivity) conjugationsFragment.getActivity()).speechPresenter;
        } else {
          niceTts = null;
        }
        // Error, missing-language and absent presenter all lead to the install prompt;
        // initializing shows a toast; otherwise the verb is spoken unless speech is already
        // running, and a failed speak call shows an error toast. A tap during playback does
        // nothing.
        if (niceTts != null && niceTts.state != SessionPresenter.STATE_ERROR && niceTts.state != SessionPresenter.STATE_LANGUAGE_MISSING) {
          if (niceTts.state == SessionPresenter.STATE_INITIALIZING) {
            Toast.makeText(conjugationsFragment.getContext(), R.string.audio_initializing, Toast.LENGTH_SHORT).show();
          } else if (!niceTts.isSpeaking() && !niceTts.speak(conjugationsFragment.verbLanguage.trim(),
              new ConjugationSpeechCallback(conjugationsFragment))) {
            Toast.makeText(conjugationsFragment.getContext(), R.string.audio_error_message, Toast.LENGTH_SHORT).show();
          }
        } else {
          // No usable speech engine: offer to install one.
          SessionPresenter.installGoogleTts(conjugationsFragment.requireContext());
        }
      }
    } else if (menuItem.getItemId() == R.id.menu_example_sentences) {
      ConjugationsFragment conjugationsFragment =
          (ConjugationsFragment) getSupportFragmentManager().findFragmentById(R.id.conjugations);
      if (conjugationsFragment != null) {
        // The fragment's current conjugation type is mapped to a tab name and passed as
        // selectedTab to the example dialog.
        int conjugationType = conjugationsFragment.getConjugationType();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Unboxes verbId, which is -1 when no verb was supplied.
        long longValue = this.verbId;
        VerbExamplesFragment verbExamplesFragment = new VerbExamplesFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("selectedVerbId", longValue);
        bundle.putString("selectedTab", ConjugationTypeMapper.toTabName(conjugationType));
        verbExamplesFragment.setArguments(bundle);
        verbExamplesFragment.show(supportFragmentManager, "ExampleSentencesListFragment");
      }
    }
    // Every branch, handled or not, also goes on to the superclass.
    return super.onOptionsItemSelected(menuItem);
  }

  @Override
  public final void onSaveInstanceState(Bundle bundle) {
    // A constant entry is written so the saved bundle is never empty, whatever the fields hold.
    bundle.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
    // These state_ keys are the ones onCreate checks first on restore.
    bundle.putLong("state_verb_id", this.verbId);
    bundle.putInt("state_verb_position", this.verbPosition);
    bundle.putString("state_verb_language", this.verbLanguage);
    bundle.putString("state_verb_localised", this.verbLocalised);
    bundle.putBoolean("state_verb_is_favourite", this.verbIsFavourite);
    super.onSaveInstanceState(bundle);
  }
}
