/*
 * A quiz screen: the activity shows a loading dialog and asks GKUtil for categories, and once
 * setCategoriesToUrlMap receives them it fills the navigation drawer and opens the first category.
 * Each drawer choice replaces the content with a PlaceholderFragment for that category's URL,
 * which asks GKUtil for questions and shows them one at a time through updateContent. Submitting
 * scores the answer, then a four-second countdown moves to the next question or, after the last
 * one, offers the next category or a restart of the same set. The category map, the drawer
 * position, the progress dialog and the fragment's URL are static fields shared by both classes.
 */
package valbebex.gkquiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import valbebex.gkquiz.bean.GKQuestionBean;
import valbebex.gkquiz.ui.NavigationDrawerFragment;
import valbebex.gkquiz.utils.GKUtil;

import java.util.List;
import java.util.Map;

public class GKActivity extends ActionBarActivity
		implements
		NavigationDrawerFragment.NavigationDrawerCallbacks {

	/**
	 * Fragment managing the behaviors, interactions and presentation of the
	 * navigation drawer.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;

	/**
	 * Used to store the last screen title. For use in
	 * {@link #restoreActionBar()}.
	 */
	private CharSequence mTitle;
	/**
	 * Category name to content URL, null until setCategoriesToUrlMap runs. A drawer position picks
	 * the key at that index in keySet() iteration order, so positions, titles and URLs line up
	 * only through that order.
	 */
	private static Map<String, String> mCategoriesToUrlMap;
	/**
	 * Zero-based index of the last selected drawer item, read by the end-of-set dialog to pick the
	 * following category.
	 */
	private static int currentDrawerPos;
	private static ProgressDialog mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gk);

		mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);
		// Kept as the action bar title until a category name replaces it in onSectionAttached.
		mTitle = getTitle();

		// Stored statically so a fragment can dismiss it once its questions arrive (see
		// updateContent). It stays visible until then, or until this activity is destroyed.
		mProgress = new ProgressDialog(this);
		mProgress.setTitle("Loading");
		mProgress.setMessage("Wait while loading...");
		mProgress.show();
		GKUtil.getInstance().populateCategories(this);
		// Set up the drawer.
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
				(DrawerLayout) findViewById(R.id.drawer_layout));

	}

	@Override
	protected void onDestroy() {
		// Dismissed here so the dialog does not outlive the activity if questions never arrived.
		mProgress.dismiss();
		super.onDestroy();
	}

	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// update the main content by replacing fragments
		FragmentManager fragmentManager = getSupportFragmentManager();
		currentDrawerPos = position;
		// While the map is null the fragment gets an empty URL; its onCreateView then skips
		// fetching because it checks the same map.
		String url = "";
		if (mCategoriesToUrlMap != null) {
			// With keys in order [A, B, C], position 1 selects key B and its URL; a position at or
			// past the map size throws ArrayIndexOutOfBoundsException.
			url = mCategoriesToUrlMap.get(mCategoriesToUrlMap.keySet()
					.toArray()[position].toString());
		}
		// The section number is one-based (position + 1); onAttach hands it to onSectionAttached,
		// which subtracts 1 again.
		fragmentManager
				.beginTransaction()
				.replace(R.id.container,
						PlaceholderFragment.newInstance(position + 1, url))
				.commit();
	}

	/**
	 * Only updates mTitle from the one-based section number; the action bar changes when
	 * restoreActionBar runs next.
	 */
	public void onSectionAttached(int number) {
		if (mCategoriesToUrlMap != null) {
			mTitle = mCategoriesToUrlMap.keySet().toArray()[number - 1]
					.toString();
		}

	}

	/**
	 * Order matters: the map is stored before the drawer reads it, the title is set before the
	 * first category is opened, and restoreActionBar runs last so the bar shows the first
	 * category's name.
	 */
	public void setCategoriesToUrlMap(Map<String, String> map) {
		mCategoriesToUrlMap = map;
		mNavigationDrawerFragment.updateCategories(mCategoriesToUrlMap);
		mNavigationDrawerFragment.setupListView();
		onSectionAttached(1);
		onNavigationDrawerItemSelected(0);
		restoreActionBar();
	}

	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(mTitle);
	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("Closing App")
				.setMessage("Are you sure you want to exit?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setNegativeButton("No", null).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			getMenuInflater().inflate(R.menu.gk, menu);
			restoreActionBar();
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_about) {

			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			final View popupView = layoutInflater.inflate(
					R.layout.about_dialog, null);
			final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			popupWindow.showAtLocation(popupView, Gravity.CENTER, 0,
					0);
			Button btnDismiss = (Button) popupView.findViewById(R.id.dismiss);
			btnDismiss.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
		}
		// Runs for every item, including after the about popup, so the result is always whatever
		// the superclass returns.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {
		/**
		 * The fragment argument representing the section number for a fragment.
		 */
		private static final String ARG_SECTION_NUMBER = "section_number";

		/**
		 * Zero-based position in questionBeans; advanced in onFinish and reset to 0 on restart.
		 */
		private int currentQuesIndex = 0;
		private RadioButton optA, optB, optC, optD;
		private TextView quesText, resultText, scoreText;
		private RadioGroup radioOptions;
		private Button btnSubmit;
		private List<GKQuestionBean> questionBeans;
		/**
		 * Set to 1 through 4 from the checked option. When nothing is checked the switch leaves
		 * the previous value, which starts at 0.
		 */
		private int selAnsIndex = 0;
		/**
		 * Static, so every fragment shares it: the latest newInstance call decides which URL any
		 * fragment fetches in onCreateView.
		 */
		private static String contentURL;
		/**
		 * Correct option as returned by GKUtil.getAnsIndex, compared directly with selAnsIndex in
		 * the 1 to 4 scheme.
		 */
		private int ansIndex;
		private int correctAnsCount = 0;
		private int wrongAnsCount = 0;
		private CountDownTimer myCountdownTimer;

		/**
		 * Returns a new instance of this fragment for the given section number.
		 */
		public static PlaceholderFragment newInstance(int sectionNumber,
				String url) {
			PlaceholderFragment fragment = new PlaceholderFragment();
			contentURL = url;
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		public PlaceholderFragment() {
		}

		@Override
		public void onAttach(Activity activity) {
			// Reports the section number so the activity title follows the category this fragment
			// shows.
			super.onAttach(activity);
			((GKActivity) activity).onSectionAttached(getArguments().getInt(
					ARG_SECTION_NUMBER));
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// A countdown still running when another category replaces this fragment ends with it.
			if (myCountdownTimer != null) {
				myCountdownTimer.cancel();
			}
		}

		/**
		 * Shows the question at currentQuesIndex. It runs once with the fetched list, then again
		 * from onFinish and from restart with the same list. Html.fromHtml renders any markup in
		 * the question and option texts.
		 */
		public void updateContent(List<GKQuestionBean> questionBeans) {
			this.questionBeans = questionBeans;
			GKQuestionBean qBean = questionBeans.get(currentQuesIndex);
			quesText.setText(Html.fromHtml(qBean.getQuesText()));
			optA.setText(Html.fromHtml(qBean.getOptA()));
			optB.setText(Html.fromHtml(qBean.getOptB()));
			optC.setText(Html.fromHtml(qBean.getOptC()));
			optD.setText(Html.fromHtml(qBean.getOptD()));
			ansIndex = GKUtil.getAnsIndex(qBean.getAnsText());
			scoreText.setText("Total Questions : " + questionBeans.size()
					+ "\nAnswered Questions : "
					+ (correctAnsCount + wrongAnsCount));
			resultText.setText("");
			// Closes the dialog opened in the activity's onCreate once the first question is on
			// screen; later calls dismiss a dialog already closed.
			mProgress.dismiss();
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			final View rootView = inflater.inflate(R.layout.fragment_gk,
					container, false);

			radioOptions = (RadioGroup) rootView
					.findViewById(R.id.radio_options);
			optA = (RadioButton) rootView.findViewById(R.id.option_a);
			optB = (RadioButton) rootView.findViewById(R.id.option_b);
			optC = (RadioButton) rootView.findViewById(R.id.option_c);
			optD = (RadioButton) rootView.findViewById(R.id.option_d);
			quesText = (TextView) rootView.findViewById(R.id.ques_text);
			resultText = (TextView) rootView.findViewById(R.id.result_text);
			scoreText = (TextView) rootView.findViewById(R.id.score_text);
			btnSubmit = (Button) rootView.findViewById(R.id.btn_submit);

			// Fetches only once categories are loaded, so the first fragment created during drawer
			// setup stays empty until setCategoriesToUrlMap opens a new one.
			if (mCategoriesToUrlMap != null) {
				GKUtil.getInstance().populateContent(this, contentURL);
			}

			btnSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Disabled so the answer cannot be submitted again during the countdown;
					// onFinish enables it.
					btnSubmit.setEnabled(false);
					int checkedId = radioOptions.getCheckedRadioButtonId();
					switch (checkedId) {
					case R.id.option_a:
						selAnsIndex = 1;
						break;
					case R.id.option_b:
						selAnsIndex = 2;
						break;
					case R.id.option_c:
						selAnsIndex = 3;
						break;
					case R.id.option_d:
						selAnsIndex = 4;
						break;
					default:
						break;
					}
					if (ansIndex == selAnsIndex) {
						resultText.setTextColor(Color.rgb(50, 200, 50));
						correctAnsCount++;
						resultText.setText("Correct Answer!");
					} else {
						resultText.setTextColor(Color.rgb(200, 50, 50));
						wrongAnsCount++;
						// getOptionForIndex maps ansIndex back to a radio button id so the correct
						// option's own text is shown.
						resultText
								.setText("Wrong Answer!\n\nCorrect Answer is : \n"
										+ ((RadioButton) rootView
												.findViewById(GKUtil
														.getOptionForIndex(ansIndex)))
												.getText());
					}
					startTimer();
				}
			});

			return rootView;
		}

		private void startTimer() {
			// Runs 4000 ms with 1000 ms ticks, and each tick shows whole seconds left by integer
			// division, e.g. 2999 ms left shows 2.
			myCountdownTimer = new CountDownTimer(4000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					scoreText.setText("Next question in "
							+ millisUntilFinished / 1000 + " sec\n\n"
							+ "Total Questions : " + questionBeans.size()
							+ "\nAnswered Questions : "
							+ (correctAnsCount + wrongAnsCount) + "\n\n"
							+ "Correct : " + correctAnsCount + "\n" + "Wrong : "
							+ wrongAnsCount);
				}

				@Override
				public void onFinish() {
					scoreText.setText("Total Questions : "
							+ questionBeans.size()
							+ "\nAnswered Questions : "
							+ (correctAnsCount + wrongAnsCount) + "\n\n"
							+ "Correct : " + correctAnsCount + "\n" + "Wrong : "
							+ wrongAnsCount);
					btnSubmit.setEnabled(true);
					// Moves to the next question only after the countdown, so the result stays
					// visible for its whole span.
					currentQuesIndex++;
					if (currentQuesIndex < questionBeans.size()) {
						updateContent(questionBeans);
					} else {
						// Each correct answer earns 10 and each wrong one loses 5 out of 10 per
						// answered question; 7 correct and 3 wrong gives 70 - 15 = 55 out of 100.
						new AlertDialog.Builder(getActivity())
								.setIcon(android.R.drawable.ic_dialog_alert)
								.setTitle("Quiz Set Over")
								.setMessage(
										"Final Score : "
												+ ((correctAnsCount * 10) - (wrongAnsCount * 5))
												+ " out of "
												+ ((correctAnsCount + wrongAnsCount) * 10)
												+ "\nCorrect Count : "
												+ correctAnsCount
												+ "\nWrong Count : "
												+ wrongAnsCount
												+ "\n\nPress YES for next quiz set 'or' NO to restart the same set")
								.setPositiveButton("Yes",
										new DialogInterface.OnClickListener() {

											// The activity's methods take a one-based section for
											// the title and a zero-based position for the
											// selection, hence next + 1 and next.
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// After the last category, the next set is the first one's.
												int next = (currentDrawerPos + 1) % mCategoriesToUrlMap.size();
												((GKActivity) getActivity())
														.onSectionAttached(next + 1);
												((GKActivity) getActivity())
														.onNavigationDrawerItemSelected(next);
												((GKActivity) getActivity())
														.restoreActionBar();
											}
										})
								.setNegativeButton("No",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Restart reuses the already fetched list without
												// fetching again, clearing both counters and the
												// index.
												correctAnsCount = 0;
												wrongAnsCount = 0;
												currentQuesIndex = 0;
												updateContent(questionBeans);
												// Overwrites the score text that updateContent just
												// set, showing the zeroed counts instead.
												scoreText.setText("Correct : "
														+ correctAnsCount
														+ "\nWrong : "
														+ wrongAnsCount);
											}
										}).show();
					}
				}
			}.start();
		}
	}

}
