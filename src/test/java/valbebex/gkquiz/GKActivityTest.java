/*
 * Robolectric tests drive GKActivity against the local QuizSite HTTP server, which each test
 * starts; stopping it mid-test shows how the app acts when the site cannot be reached. Helpers
 * launch with or without an active network, click drawer rows, check an option chosen relative to
 * the known answer letter in SITE, and advance the main looper so posted results and countdowns
 * run. The assertions hold only while SITE matches the pages the server serves.
 */
package valbebex.gkquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import quizsite.QuizSite;
import valbebex.gkquiz.utils.GKUtil;

@RunWith(RobolectricTestRunner.class)
public class GKActivityTest {
	/**
	 * Indexed by answer letter minus 'a', so 'a' picks option_a and 'd' picks option_d.
	 */
	private static final int[] OPTIONS = { R.id.option_a, R.id.option_b, R.id.option_c, R.id.option_d };

	/** What stubs/site holds for each category: its first question, that question's right option, and every answer letter. */
	private static final Map<String, String[]> SITE = new HashMap<String, String[]>();
	static {
		// The third string has one letter per question, so its length is the set's question count;
		// "bac" means three questions answered b, a, c.
		SITE.put("General Science", new String[] { "1. What is the chemical symbol of gold?", "Au", "bac" });
		SITE.put("Arts and Culture", new String[] { "1. Who painted the Mona Lisa?", "Leonardo da Vinci", "db" });
		SITE.put("World Geography", new String[] { "1. Which is the longest river in Africa?", "Nile", "ca" });
	}

	private GKActivity activity;

	@Before
	public void startSiteAndRunTasksInTurn() throws Exception {
		// start returns at once if the server is already up, and a test that calls stop leaves it
		// null, so every test begins with the site running.
		QuizSite.start();
		// The app's AsyncTasks run in the test's own thread, so each result is posted in a known order.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private void launch(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the offline launch is made.
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
		activity = Robolectric.buildActivity(GKActivity.class).setup().get();
		// Runs the results the app's tasks posted to the main looper, so the drawer and first
		// question are in place before any assertion.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ListView drawer() {
		return (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
	}

	private String category(int position) {
		return (String) drawer().getAdapter().getItem(position);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString().trim();
	}

	private void openCategory(int position) {
		// Goes through the drawer list's click listener with the position also passed as the row
		// id; no row view is needed.
		drawer().performItemClick(null, position, position);
		idle();
	}

	private static void press(int button) {
		// Acts only on the most recently shown alert dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	/** Checks the option at offset 0 from the question's answer (right) or 1 (wrong), then submits. */
	private void answer(String title, int question, int offset) {
		int right = SITE.get(title)[2].charAt(question) - 'a';
		((RadioButton) activity.findViewById(OPTIONS[(right + offset) % 4])).setChecked(true);
		activity.findViewById(R.id.btn_submit).performClick();
		idle();
	}

	private void waitForNextQuestion() {
		// Moves the looper clock four seconds, which in these tests is long enough for the
		// countdown between questions to end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
	}

	/** Answers each question of the open set in turn, right at offset 0 or wrong at 1, and leaves the last countdown running. */
	private void answerSet(String title, int offset) {
		// Waits before every answer, the first included, so after the loop the last question's
		// countdown is still running.
		for (int question = 0; question < SITE.get(title)[2].length(); question++) {
			waitForNextQuestion();
			answer(title, question, offset);
		}
	}

	@Test
	public void launchListsTheCategoriesAndOpensTheFirst() {
		launch(true);
		// The first dialog shown is the loading one, which must already be closed once launch has
		// idled.
		Dialog loading = ShadowDialog.getShownDialogs().get(0);
		assertEquals("Loading", shadowOf(loading).getTitle());
		assertFalse(loading.isShowing());

		assertEquals(3, drawer().getCount());
		// Compared as a set because these tests do not fix the drawer's row order.
		assertEquals(SITE.keySet(), new HashSet<String>(Arrays.asList(category(0), category(1), category(2))));
		assertEquals(category(0), activity.getSupportActionBar().getTitle());
		assertEquals(SITE.get(category(0))[0], text(R.id.ques_text));

		QuizSite.stop();
		launch(true);
		assertEquals(0, drawer().getCount());
	}

	@Test
	public void launchWithNoNetworkShowsTheOverlayThatClosesTheApp() {
		launch(false);
		WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		View dismiss = null;
		// The offline overlay is added straight to the window manager, so its views are searched
		// for the one holding the dismiss button.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
			if (view.findViewById(R.id.dismiss) != null) {
				dismiss = view.findViewById(R.id.dismiss);
			}
		}
		assertFalse(activity.isFinishing());
		dismiss.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pickingACategoryShowsItsFirstQuestion() {
		launch(true);
		answerSet(category(0), 0);
		// Picked while the last question's countdown runs: the old set must not end over the new one.
		openCategory(2);
		waitForNextQuestion();
		String title = category(2);
		assertEquals(SITE.get(title)[0], text(R.id.ques_text));
		for (int id : OPTIONS) {
			assertFalse(text(id).isEmpty());
		}
		assertEquals("Total Questions : " + SITE.get(title)[2].length() + "\nAnswered Questions : 0",
				text(R.id.score_text));

		// With the site down, opening a category leaves the question text empty.
		QuizSite.stop();
		openCategory(1);
		assertEquals("", text(R.id.ques_text));
	}

	@Test
	public void answeringMarksItAndMovesOnAfterTheCountdown() {
		launch(true);
		String title = category(0);
		// Offset 1 picks the option after the right one, so the first answer is wrong.
		answer(title, 0, 1);
		assertEquals("Wrong Answer!\n\nCorrect Answer is : \n" + SITE.get(title)[1], text(R.id.result_text));
		assertEquals(Color.rgb(200, 50, 50), ((TextView) activity.findViewById(R.id.result_text)).getCurrentTextColor());
		assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
		assertTrue(text(R.id.score_text).startsWith("Next question in "));
		assertTrue(text(R.id.score_text).endsWith("Answered Questions : 1\n\nCorrect : 0\nWrong : 1"));

		waitForNextQuestion();
		assertTrue(text(R.id.ques_text).startsWith("2. "));
		assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
		answer(title, 1, 0);
		assertEquals("Correct Answer!", text(R.id.result_text));
		assertEquals(Color.rgb(50, 200, 50), ((TextView) activity.findViewById(R.id.result_text)).getCurrentTextColor());
	}

	@Test
	public void theEndOfASetScoresItThenRestartsItOrOpensTheNext() {
		launch(true);
		String title = category(0);
		int count = SITE.get(title)[2].length();
		for (int question = 0; question < count; question++) {
			answer(title, question, question == 0 ? 0 : 1);
			waitForNextQuestion();
		}
		AlertDialog over = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quiz Set Over", shadowOf(over).getTitle());
		// A right answer scores 10 and a wrong one takes 5 off; with three questions, one right
		// and two wrong give 10 - 5 * 2 = 0 out of 30.
		assertTrue(shadowOf(over).getMessage().toString().startsWith("Final Score : " + (10 - 5 * (count - 1))
				+ " out of " + count * 10 + "\nCorrect Count : 1\nWrong Count : " + (count - 1)));

		// The negative button restarts the same set: counts reset and its first question shows
		// again.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Correct : 0\nWrong : 0", text(R.id.score_text));
		assertEquals(SITE.get(title)[0], text(R.id.ques_text));

		openCategory(2);
		answerSet(category(2), 1);
		// Lets the last countdown end so the set-over dialog appears.
		waitForNextQuestion();
		press(DialogInterface.BUTTON_POSITIVE);
		// The positive button opens the next category; from position 2, the last of three, that is
		// position 0.
		assertEquals(category(0), activity.getSupportActionBar().getTitle());
		assertEquals(SITE.get(category(0))[0], text(R.id.ques_text));
	}

	@Test
	public void aboutOpensAPopupThatDismissCloses() {
		launch(true);
		// Opens About through the options menu, the same path a menu tap takes.
		shadowOf(activity).clickMenuItem(R.id.action_about);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.dismiss).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void backAsksBeforeClosing() {
		launch(true);
		activity.onBackPressed();
		assertEquals("Closing App", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void answerLettersOutsideAToDGiveNoIndexAndNoIndexShowsOptionD() {
		// Both an upper-case "A" and "e" give index 0, and index 0 maps to option_d.
		assertEquals(0, GKUtil.getAnsIndex("A"));
		assertEquals(0, GKUtil.getAnsIndex("e"));
		assertEquals(R.id.option_d, GKUtil.getOptionForIndex(0));
	}
}
