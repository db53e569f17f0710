/*
 * Downloads a quiz site's category menu and topic pages over HTTP and turns their HTML into data
 * for the app's activity and fragment. populateCategories checks connectivity and either shows a
 * blocking overlay or starts RetrieveCategoryTask, which fetches the menu, cuts out the first list
 * and fills the static category-to-URL map. populateContent starts RetrieveContentTask, which cuts
 * out the page body and fills the static question list. Both tasks parse in the background and
 * hand results on in onPostExecute. The shared HttpClient is created only in getInstance, so
 * getInstance must be called before any task runs.
 */
package valbebex.gkquiz.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;

import valbebex.gkquiz.GKActivity;
import valbebex.gkquiz.GKActivity.PlaceholderFragment;
import valbebex.gkquiz.R;
import valbebex.gkquiz.bean.GKQuestionBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GKUtil {
	/**
	 * BASE_URL is both the menu fetched by populateCategories and, up to its last slash, the
	 * prefix for every category link.
	 */
	private static final String BASE_URL = "http://www.quiz-source.example/menu.js";
	private static final String CATEGORY_START = "<ul>";
	private static final String CATEGORY_END = "</ul>";
	private static final String CAT_URL_START = "<a href=\"";
	private static final String CAT_URL_END = "\">";
	private static final String CAT_TITLE_START = ". ";
	private static final String CAT_TITLE_END = "</a>";

	/**
	 * A content page is cut from CONTENT_START to CONTENT_END, and within that cut a question runs
	 * from a match of QUES_START_PATTERN to QUES_END.
	 */
	private static final String CONTENT_START = "<script src=\"topicwise.js\">";
	private static final String CONTENT_END = "<div class=\"left-menu\">";
	private static final String QUES_END = "<ol";
	private static final String OPT_START = "<li>";
	private static final String OPT_END = "</li>";
	private static final String ANS_START = "Answer (";
	private static final String ANS_END = ").";
	/**
	 * Matches "p>" followed by a digit, the end of a paragraph tag that opens a numbered question.
	 */
	private static final String QUES_START_PATTERN ="p>\\d";

	/**
	 * Static results shared between each background parse and the onPostExecute that hands them
	 * on; each parse assigns a new object rather than clearing the old one.
	 */
	private static Map<String, String> mCategoriesToUrl;
	private static GKUtil instance;
	private static HttpClient mClient;
	private static List<GKQuestionBean> mQuestionBeans;
	/**
	 * Set by populateCategories and populateContent before their tasks start, and read in the
	 * tasks' onPostExecute.
	 */
	private GKActivity mActivity;
	private PlaceholderFragment mFragment;

	/**
	 * Needs mActivity, so it only works after populateCategories has stored the activity. Gives
	 * true for a network that is connected or still connecting, and false when there is no active
	 * network.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) mActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	public void populateCategories(GKActivity activity) {
		mActivity = activity;
		if (!isOnline()) {
			// Show a "no network" overlay whose button closes the activity
			final WindowManager windowManager = (WindowManager) mActivity
					.getSystemService(Context.WINDOW_SERVICE);
			LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View view = inflater.inflate(R.layout.no_network_dialog, null);
		
			// The overlay is sized to its content, centred with no offset, and added as a
			// TYPE_PHONE window that takes no key focus.
			final WindowManager.LayoutParams params = new WindowManager.LayoutParams (
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT
					);
			params.gravity = Gravity.CENTER;
			params.x = 0;
			params.y = 0;
			windowManager.addView(view, params);
			
			Button btnDismiss = (Button) view.findViewById(R.id.dismiss);
			btnDismiss.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mActivity.finish();
					windowManager.removeView(view);
				}
			});
			// Offline, no download starts, so the activity never receives a category map.
			return;
		}
		new RetrieveCategoryTask().execute(BASE_URL);
	}
	
	/**
	 * Overwrites mFragment, so if a second call comes before the first task finishes, both results
	 * go to the newer fragment.
	 */
	public void populateContent(PlaceholderFragment fragment, String contentURL) {
		mFragment = fragment;
		new RetrieveContentTask().execute(contentURL);
	}

	// Extracts each question, its four options and the answer letter from the page
	private static void parseSourceForContent(String responseString) {
		String qText;
		String[] opt = new String[4];
		String ansText;

		mQuestionBeans = new ArrayList<GKQuestionBean>();
		questions:
		while (indexOf (Pattern.compile(QUES_START_PATTERN), responseString) !=-1 ) {
			// The +2 skips "p>", so the question text starts at its number.
			int start = indexOf (Pattern.compile(QUES_START_PATTERN), responseString)+2;
			int end = responseString.indexOf(QUES_END, start);
			if (end == -1) {
				break;
			}

			qText = responseString.substring(start, end);

			// optEnd starts at 0, so the first option is searched from the start of the remaining
			// string and each later one after the previous "</li>".
			int optStart, optEnd = 0;
			for (int i = 0; i < 4; i++) {
				optStart = responseString.indexOf(OPT_START, optEnd);
				if (optStart == -1) {
					// A missing tag ends the whole parse, not only this question; questions
					// already added stay in the list.
					break questions;
				}
				// Skips the "<li>" tag itself.
				optStart += OPT_START.length();
				optEnd = responseString.indexOf(OPT_END, optStart);
				if (optEnd == -1) {
					break questions;
				}
				opt[i] = responseString.substring(optStart, optEnd);
			}

			start = responseString.indexOf(ANS_START);
			if (start == -1) {
				break;
			}
			// Skips "Answer (", so "Answer (b)." yields "b".
			start += ANS_START.length();
			end = responseString.indexOf(ANS_END, start);
			if (end == -1) {
				break;
			}
			ansText = responseString.substring(start, end);
			
			mQuestionBeans.add(new GKQuestionBean(qText, opt[0], opt[1], opt[2], opt[3], ansText));

			// Keeps the string from the ")." marker on, so the next search starts past this
			// answer.
			responseString = responseString.substring(end);
		}
	}
	
	/**
	 * Gives the start of the first match, or -1 like String.indexOf when there is none.
	 */
	private static int indexOf(Pattern pattern, String s) {
	    Matcher matcher = pattern.matcher(s);
	    return matcher.find() ? matcher.start() : -1;
	}

	/**
	 * A title comes after ". " inside the link, so "1. Arts &amp; Music</a>" is stored as "Arts
	 * and Music". Duplicate titles keep the last URL, and the HashMap does not keep page order.
	 */
	private static void parseSourceForCategories(String responseString) {
		mCategoriesToUrl = new HashMap<String, String>();
		// Each pass reads the first link and its title, then the string is cut at the title's
		// "</a>", so the next pass finds the following link.
		while (responseString.indexOf(CAT_URL_START) != -1) {
			int catURLStart = responseString.indexOf(CAT_URL_START)
					+ CAT_URL_START.length();
			int catURLEnd = responseString.indexOf(CAT_URL_END, catURLStart);
			if (catURLEnd == -1) {
				break;
			}
			String catURLSuffix = responseString.substring(catURLStart,
					catURLEnd);

			String catURL = prepareCategoriesURL(catURLSuffix);

			int catTitleStart = responseString.indexOf(CAT_TITLE_START,
					catURLEnd);
			if (catTitleStart == -1) {
				break;
			}
			catTitleStart += CAT_TITLE_START.length();
			int catTitleEnd = responseString.indexOf(CAT_TITLE_END,
					catTitleStart);
			if (catTitleEnd == -1) {
				break;
			}
			String catTitle = responseString
					.substring(catTitleStart, catTitleEnd).replace("&amp;",
							"and");
			mCategoriesToUrl.put(catTitle, catURL);
			responseString = responseString.substring(catTitleEnd);
		}
	}

	/**
	 * Keeps BASE_URL up to and including its last '/', so a suffix "topic1.html" becomes that
	 * directory followed by "topic1.html".
	 */
	private static String prepareCategoriesURL(String catURLSuffix) {
		String baseUrl = BASE_URL.substring(0, BASE_URL.lastIndexOf("/") + 1);
		return baseUrl + catURLSuffix;
	}

	/**
	 * Creates the single instance and the shared HttpClient together, so the client exists once an
	 * instance has been obtained here.
	 */
	public static GKUtil getInstance() {
		if (instance == null) {
			instance = new GKUtil();
			mClient = new DefaultHttpClient();
		}
		return instance;
	}
	
	/**
	 * Maps answer letters "a" to "d" to 1 to 4, matching case exactly; any other text gives 0, and
	 * a null argument throws NullPointerException.
	 */
	public static int getAnsIndex (String ansText) {
		if (ansText.equals("a"))
			return 1;
		else if (ansText.equals("b"))
			return 2;
		else if (ansText.equals("c"))
			return 3;
		else if (ansText.equals("d"))
			return 4;
		
		return 0;
	}
	
	/**
	 * Turns 1 to 3 into the first three option view ids; every other value gives option_d, so 4
	 * maps there too.
	 */
	public static int getOptionForIndex(int optionIndex) {
		switch (optionIndex) {
			case 1: return R.id.option_a;
			case 2: return R.id.option_b;
			case 3: return R.id.option_c;
		}
		
		return R.id.option_d;
	}

	/**
	 * The task's real result is left in the static mCategoriesToUrl; doInBackground returns null.
	 */
	class RetrieveCategoryTask extends AsyncTask<String, Void, String> {
		/**
		 * Set only when the download or parse throws IOException; onPostExecute checks it to
		 * decide whether to pass the map on.
		 */
		private Exception exception;

		protected String doInBackground(String... urls) {
			try {
				HttpGet request = new HttpGet(urls[0]);
				HttpResponse response = mClient.execute(request);
				String responseString = EntityUtils.toString(response
						.getEntity());

				// Keeps the text from the first "<ul>" up to the next "</ul>"; when either is
				// missing the parse gets "" and builds an empty map, which still counts as
				// success.
				int subStringStart = responseString.indexOf(CATEGORY_START);
				int subStringEnd = subStringStart == -1 ? -1 : responseString
						.indexOf(CATEGORY_END, subStringStart);
				String parseString = subStringEnd == -1 ? "" : responseString
						.substring(subStringStart, subStringEnd);

				parseSourceForCategories(parseString);
				response.getEntity().consumeContent();
			} catch (IOException e) {
				e.printStackTrace();
				exception = e;
			}
			return null;
		}

		/**
		 * Runs on the UI thread after the download, so the activity can update its views here. A
		 * failed download hands on no map, so that no earlier one is shown as loaded.
		 */
		protected void onPostExecute(String result) {
			mActivity.setCategoriesToUrlMap(exception == null ? mCategoriesToUrl : null);
		}
	}
	
	/**
	 * Works like RetrieveCategoryTask but for one topic page, leaving its result in
	 * mQuestionBeans.
	 */
	class RetrieveContentTask extends AsyncTask<String, Void, String> {
		private Exception exception;

		protected String doInBackground(String... urls) {
			try {
				HttpGet request = new HttpGet(urls[0]);
				HttpResponse response = mClient.execute(request);
				String responseString = EntityUtils.toString(response
						.getEntity());

				// Keeps the text from CONTENT_START up to CONTENT_END; if either is absent the
				// question list comes out empty and is still handed to the fragment.
				int subStringStart = responseString.indexOf(CONTENT_START);
				int subStringEnd = subStringStart == -1 ? -1 : responseString
						.indexOf(CONTENT_END, subStringStart);
				String parseString = subStringEnd == -1 ? "" : responseString
						.substring(subStringStart, subStringEnd);

				parseSourceForContent(parseString);
				response.getEntity().consumeContent();
			} catch (IOException e) {
				e.printStackTrace();
				exception = e;
			}
			return null;
		}

		protected void onPostExecute(String result) {
			// A failed download leaves the fragment empty rather than showing an earlier list.
			if (exception == null) {
				mFragment.updateContent(mQuestionBeans);
			}
		}
	}
}
