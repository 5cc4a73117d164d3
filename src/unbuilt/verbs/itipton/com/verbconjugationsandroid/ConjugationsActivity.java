package verbs.itipton.com.verbconjugationsandroid;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.material.appbar.MaterialToolbar;
import com.itipton.spanishverbs.pro.R;

import unnamed.ActionBarController;
import unnamed.BaseFragment2;
import unnamed.ConjugationSpeechCallback;
import unnamed.ConjugationTypeMapper;
import unnamed.EdgeToEdgeActivity;
import unnamed.FragmentTransactionRecord;
import unnamed.SupportFragmentManager;
import unnamed.TtsHelper;
import unnamed.VerbActivityHost;
import unnamed.VerbEntry;
import unnamed.VerbExamplesFragment;

import verbs.itipton.com.verbconjugationsandroid.fragments.ConjugationsFragment;

// Parts of ConjugationsActivity not yet in src/main/java, unchanged: the listen item waits for
// the TTS presenter (J11), the example sentences item for VerbExamplesFragment (J12).
public class ConjugationsActivity extends EdgeToEdgeActivity implements VerbActivityHost {
// ---- onOptionsItemSelected
    } else if (menuItem.getItemId() == R.id.menu_listen) {
      ConjugationsFragment conjugationsFragment4 =
          (ConjugationsFragment) getHostFragmentManager().findFragment(R.id.conjugations);
      if (conjugationsFragment4 != null) {
        TtsHelper niceTts;
        if (conjugationsFragment4.getHostActivity() instanceof EdgeToEdgeActivity) {
          niceTts = ((EdgeToEdgeActivity) conjugationsFragment4.getHostActivity()).ttsHelper;
        } else {
          niceTts = null;
        }
        if (niceTts != null && niceTts.state != 5 && niceTts.state != 4) {
          if (niceTts.state == 2) {
            Toast.makeText(conjugationsFragment4.getHostContext(), R.string.audio_initializing, 0).show();
          } else if (!niceTts.isSpeaking() && !niceTts.speak(conjugationsFragment4.verbLanguage.trim(),
              new ConjugationSpeechCallback(conjugationsFragment4))) {
            Toast.makeText(conjugationsFragment4.getHostContext(), R.string.audio_error_message, 0).show();
          }
        } else {
          // No usable speech engine: offer to install one.
          TtsHelper.installGoogleTts(conjugationsFragment4.requireHostContext());
        }
      }
    } else if (menuItem.getItemId() == R.id.menu_example_sentences) {
      ConjugationsFragment conjugationsFragment5 =
          (ConjugationsFragment) getHostFragmentManager().findFragment(R.id.conjugations);
      if (conjugationsFragment5 != null) {
        int conjugationType = conjugationsFragment5.getConjugationType();
        SupportFragmentManager supportFragmentManager = getHostFragmentManager();
        long longValue = this.verbId;
        VerbExamplesFragment verbExamplesFragment = new VerbExamplesFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("selectedVerbId", longValue);
        bundle.putString("selectedTab", ConjugationTypeMapper.toTabName(conjugationType));
        verbExamplesFragment.setArgs(bundle);
        verbExamplesFragment.showDialog(supportFragmentManager, "ExampleSentencesListFragment");
      }
    }
}
