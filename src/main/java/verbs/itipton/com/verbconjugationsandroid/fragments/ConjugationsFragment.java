/*
 * Shows one verb's conjugations as a ViewPager2 of tense pages with tabs, and records that the
 * verb was viewed. onCreateView resolves the verb from the fragment arguments or the activity
 * intent, jumps to the page of any searched tense, logs a select-content event and, when history
 * is enabled, writes a history row and trims the table. The fragment is also the MenuProvider for
 * the favourite toggle, whose state in verbFavourite is mirrored to the favourites table. onResume
 * and onDestroyView show or hide the previous/next verb header from FlashcardSessionState. The
 * share methods pass a mode code to the visible page fragment.
 */
package verbs.itipton.com.verbconjugationsandroid.fragments;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.itipton.spanishverbs.pro.R;

import java.util.Objects;

import unnamed.AppUtils2;
import unnamed.ConjugationArgsBuilder;
import unnamed.ConjugationPagerAdapter;
import unnamed.ConjugationTypeMapper;
import unnamed.ConjugationsFragment2;
import unnamed.FlashcardSessionState;
import unnamed.PageChangeListener;
import unnamed.TenseIndexer;
import unnamed.TenseTabConfigurationStrategy;
import unnamed.VerbActivityHost;
import unnamed.VerbClickListener;

import verbs.itipton.com.verbconjugationsandroid.VerbContentProvider;

public class ConjugationsFragment
    extends Fragment
    implements MenuProvider {

  public ViewPager2 pager;
  public FirebaseAnalytics analytics;
  public LinearLayout layout;
  public String verbLocalised;
  public String verbLanguage;
  /**
   * -1 means no verb is selected, and onCreateView skips history logging while the value stays
   * negative.
   */
  public Long verbId = (long) -1;
  public boolean verbFavourite = false;
  // Tense and form of the search that opened this verb, if any.
  public final Bundle searchArgs = new Bundle();

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Register this fragment's menu with the host activity for the fragment's lifecycle.
    requireActivity().addMenuProvider(this, this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View result = inflater.inflate(R.layout.fragment_conjugations, container, false);

    // verbLanguage starts null, so this block runs on the first view creation. A later view whose
    // fields are already set keeps them. If neither source holds selectedVerbId, the fields keep
    // their defaults.
    if (verbId == null || verbLanguage == null) {
      // The verb comes from the fragment arguments, else from the host activity's intent.
      var intentExtras = requireActivity().getIntent().getExtras();
      var arguments = getArguments();
      if (arguments != null && arguments.containsKey("selectedVerbId")) {
        verbId = arguments.getLong("selectedVerbId");
        verbLanguage = arguments.getString("selectedVerbLanguage");
        verbLocalised = arguments.getString("selectedVerbLocalised");
        verbFavourite = arguments.getBoolean("selectedVerbIsFavourite");
        ConjugationArgsBuilder.putSearchArgs(arguments.getString("search_tense"), arguments.getString("search_form"), searchArgs);
      } else if (intentExtras != null
          && intentExtras.containsKey("selectedVerbId")) {
        verbId = intentExtras.getLong("selectedVerbId");
        verbLanguage = intentExtras.getString("selectedVerbLanguage");
        verbLocalised = intentExtras.getString("selectedVerbLocalised");
        verbFavourite = intentExtras.getBoolean("selectedVerbIsFavourite");
        ConjugationArgsBuilder.putSearchArgs(intentExtras.getString("search_tense"), intentExtras.getString("search_form"), searchArgs);
      }
    }

    layout = result.findViewById(R.id.conjugations_layout);

    pager = result.findViewById(R.id.conjugations_viewpager);
    var adapter = new ConjugationPagerAdapter(this, this);
    pager.setAdapter(adapter);

    // Page of the searched tense, or -1 when there is none.
    String searchTense = searchArgs == null ? null : searchArgs.getString("search_tense");
    // findTense screens the name first, so an unknown search tense yields -1 and no jump happens.
    int targetTense = searchTense != null && TenseIndexer.findTense(searchTense) != null
        ? TenseIndexer.findTargetPageIndex(searchTense)
        : -1;

    // Page 0 is already shown by default, hence the > 0 test. The upper bound discards an index
    // the adapter has no page for.
    if (targetTense > 0 && targetTense < adapter.getItemCount() && savedInstanceState == null) {
      // Only on a fresh open; a recreated view keeps its restored page.
      pager.setCurrentItem(targetTense, false);
    }

    TabLayout tabLayout = result.findViewById(R.id.sliding_tabs);

    var tabLayoutMediator =
        new TabLayoutMediator(tabLayout, pager, new TenseTabConfigurationStrategy(this, (byte) 12));
    tabLayoutMediator.attach();

    pager.registerOnPageChangeCallback(new PageChangeListener(this, (byte) 1));

    analytics = FirebaseAnalytics.getInstance(requireActivity());

    Bundle selectVerb = new Bundle();
    selectVerb.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(verbId));
    selectVerb.putString(FirebaseAnalytics.Param.ITEM_NAME, verbLanguage);
    // When no verb was resolved, -1 is still logged as the item id here; only the history step
    // below refuses it.
    analytics.a(selectVerb, FirebaseAnalytics.Event.SELECT_CONTENT);

    var prefs = requireActivity().getSharedPreferences(
        AppUtils2.getPrefsName(requireActivity()), Context.MODE_PRIVATE);
    // Turning use_history off skips both the insert and the trimming below, and it also skips the
    // change notification.
    if (!prefs.getBoolean("use_history", true)) {
      return result;
    }

    if (verbId < 0) {
      Log.e("VERBS", "Cannot log history. No verb selected.");
      return result;
    }
    var values = new ContentValues();
    values.put("timestamp", System.currentTimeMillis());
    values.put("verbid", verbId);

    var historyInsertion =
        requireActivity().getContentResolver()
            .insert(VerbContentProvider.historyUri, values);

    // With this delete, a verb has at most one history row, so reopening a verb moves it to the
    // newest position instead of duplicating it. If the insert returned null, older rows are left
    // untouched.
    if (historyInsertion != null) {
      // Keep only the new history row for this verb.
      requireActivity().getContentResolver()
          .delete(VerbContentProvider.historyUri,
              "_id != ? AND verbid = ?",
              new String[]{
                  historyInsertion
                      .getLastPathSegment(),
                  String.valueOf(verbId)
              });
    }

    // Trim History table of over 50 verbs
    var cursor =
        requireActivity()
            .getContentResolver()
            .query(VerbContentProvider.historyUri,
                new String[]{"history.verbid"},
                null,
                null,
                "timestamp desc");

    // try-with-resources closes the cursor. requireNonNull throws if the query returned null.
    try (cursor) {
      int row = 0;
      while (Objects.requireNonNull(cursor).moveToNext()) {
        // Rows arrive newest first, so the first 50 are kept. After that, the counter never falls
        // below 50, so the verb of every later row has its history deleted. For example, with 52
        // rows, the verbs at positions 50 and 51 are removed.
        if (row >= 50) {
          long verbId = cursor
              .getLong(cursor.getColumnIndexOrThrow("verbid"));
          requireActivity().getContentResolver()
              .delete(VerbContentProvider.historyUri, "verbid = ?",
                  new String[]{
                      String.valueOf(verbId)
                  });
          row++;
        }
        row++;
      }
    }

    // A single notification after all the inserts and deletes lets observers of historyUri reload
    // once.
    requireActivity()
        .getContentResolver()
        .notifyChange(VerbContentProvider.historyUri, null);

    return result;
  }

  @Override
  public void onDestroyView() {
    // Hide the verb header when this view goes away.
    updateVerbHeader(null);
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The verb step header shows only when this verb belongs to a steppable list, the host
    // supports it and the show_verb_step_buttons setting allows it.
    var holder = FlashcardSessionState.findByStateId(verbId);
    // findByStateId gives null when no session state matches verbId, which leaves toShow null and
    // hides the header.
    FlashcardSessionState toShow = null;
    if (holder != null && requireActivity() instanceof VerbActivityHost) {
      Context context = requireContext();
      var prefs = context
          .getSharedPreferences(AppUtils2.getPrefsName(context), Context.MODE_PRIVATE);
      if (prefs.getBoolean("show_verb_step_buttons", true)) {
        toShow = holder;
      }
    }
    updateVerbHeader(toShow);
  }

  @Override
  public void onCreateMenu(Menu menu, MenuInflater inflater) {
    // Inflate only once.
    if (menu.findItem(R.id.menu_example_sentences) == null) {
      // The presence of menu_example_sentences is taken to mean conjugation_menu is already in the
      // menu, so a repeated callback does not add its items twice.
      inflater.inflate(R.menu.conjugation_menu, menu);
    }
  }

  @Override
  public boolean onMenuItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_favourite) {
      verbFavourite = !verbFavourite;
      // Invalidation makes onPrepareMenu run again, and that swaps the icon to match the new
      // verbFavourite.
      requireActivity().invalidateOptionsMenu();

      if (verbFavourite) {
        Snackbar.make(layout, getString(R.string.favourite_verb_selected, verbLanguage), Snackbar.LENGTH_LONG)
            .show();

        // Add to the favourites table
        ContentValues values = new ContentValues();
        values.put("verbid", verbId);

        Uri result = requireActivity().getContentResolver()
            .insert(VerbContentProvider.favouritesUri, values);

        // Insert can return null, in which case no change is announced to observers.
        if (result != null) {
          requireActivity().getContentResolver().notifyChange(result, null);
        }
      } else {
        Snackbar.make(layout, getString(R.string.favourite_verb_removed, verbLanguage), Snackbar.LENGTH_LONG)
            .show();

        // delete from the favourites table
        requireActivity().getContentResolver()
            .delete(VerbContentProvider.favouritesUri, "verbid=?",
                new String[]{String.valueOf(verbId)});

        // Delete returns only a count and no row URI, so the whole favourites URI is notified
        // instead.
        requireActivity().getContentResolver()
            .notifyChange(VerbContentProvider.favouritesUri, null);
      }
      return true;
    }
    return false;
  }

  @Override
  public void onPrepareMenu(Menu menu) {
    var item = menu.findItem(R.id.action_favourite);

    if (item == null) {
      return;
    }

    if (verbFavourite) {
      item.setIcon(R.mipmap.ic_favorite_white);
    } else {
      item.setIcon(R.mipmap.ic_favorite_border_white);
    }
  }

  /**
   * Reads conj_type from the current page's arguments and uses it as an index into
   * ConjugationTypeMapper.typesFor(5). Without an adapter, the result stays 1.
   */
  public int getConjugationType() {
    int tense = pager.getCurrentItem();
    int type = 1;

    ConjugationPagerAdapter adapter = (ConjugationPagerAdapter) pager.getAdapter();

    if (adapter != null) {
      Bundle args = (Bundle) adapter.pageArgs.get(tense);
      type = args.getInt("conj_type");
      type = ConjugationTypeMapper.typesFor(5)[type];
    }

    return type;
  }

  /**
   * Each share method hands the visible page a mode code (1 SMS, 2 email, 3 clipboard) and logs
   * the chosen option through analytics.a. analytics is assigned in onCreateView, so these methods
   * need the view to exist first. Nothing is shared or logged when no page fragment is current.
   */
  public void shareBySms() {
    ConjugationPagerAdapter adapter = (ConjugationPagerAdapter) pager.getAdapter();

    if (adapter != null) {
      ConjugationsFragment2 item = adapter.currentFragment();

      if (item != null) {
        item.shareConjugations(1);

        Bundle share = new Bundle();
        share.putString("option", "sms");
        analytics.a(share, "conjugation_action");
      }
    }
  }

  /**
   * Same flow as shareBySms, using mode 2 and the email option.
   */
  public void shareByEmail() {
    ConjugationPagerAdapter adapter = (ConjugationPagerAdapter) pager.getAdapter();

    if (adapter != null) {
      ConjugationsFragment2 item = adapter.currentFragment();

      if (item != null) {
        item.shareConjugations(2);

        Bundle share = new Bundle();
        share.putString("option", "email");
        analytics.a(share, "conjugation_action");
      }
    }
  }

  /**
   * Same flow as shareBySms, using mode 3 and the clipboard option.
   */
  public void shareByClipboard() {
    ConjugationPagerAdapter adapter = (ConjugationPagerAdapter) pager.getAdapter();

    if (adapter != null) {
      ConjugationsFragment2 item = adapter.currentFragment();

      if (item != null) {
        item.shareConjugations(3);

        Bundle share = new Bundle();
        share.putString("option", "clipboard");
        analytics.a(share, "conjugation_action");
      }
    }
  }

  /**
   * A null holder hides the header and restores the Up arrow. Otherwise, Up is turned off and the
   * header shows the verb title with step buttons. For example, with three constraint sets and
   * currentIndex 2, previous is enabled and next is disabled. The method returns early when the
   * fragment is detached or the host layout has no verb_header.
   */
  public void updateVerbHeader(FlashcardSessionState holder) {
    FragmentActivity host = getActivity();
    if (host == null) return;
    View header = host.findViewById(R.id.verb_header);
    if (header == null) return;

    var actionBar = ((AppCompatActivity) host).getSupportActionBar();
    // Up and the step header are never offered together: Up is enabled exactly when holder is
    // null.
    if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(holder == null);

    if (holder == null) {
      header.setVisibility(View.GONE);
      return;
    }
    TextView title = header.findViewById(R.id.verb_header_title);
    title.setText(getString(R.string.verb_conjugation_title, verbLanguage, verbLocalised));
    View prev = header.findViewById(R.id.verb_previous);
    prev.setEnabled(holder.currentIndex > 0);
    // The click listeners carry 1 for previous and 2 for next, which tells the shared
    // VerbClickListener which direction to step.
    prev.setOnClickListener(new VerbClickListener(this, 1, (byte) 0));
    View next = header.findViewById(R.id.verb_next);
    next.setEnabled(holder.currentIndex < holder.constraintSets.size() - 1);
    next.setOnClickListener(new VerbClickListener(this, 2, (byte) 0));
    header.setVisibility(View.VISIBLE);
  }

}
