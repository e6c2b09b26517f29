/*
 * Exercises the question screen, which loads getQues.php into an expandable list inside a nested
 * fragment. It covers skipped items, expanding answers, sending a new question, reloads, a load
 * ending while stopped, a held request and a failed one. open serves the questions, adds the
 * screen with the menu's bundle and waits for the list. The list helper returns null until the
 * nested fragment's view is shown, so waits on it tolerate every loading state.
 */
package com.zalnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valraren.Main_activity;
import com.valraren.R;
import com.valraren.Town;

import backend.TownBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class MayorActivityTest {

	/**
	 * Tests read and replace this URL's answer, and one test deletes it to make the request fail.
	 */
	static final String QUES = "http://town.example/webservices/getQues.php";
	/**
	 * A complete question with an integer nid, which POOL-based tests reuse.
	 */
	static final String POOL = "{\"nid\":1,\"pregunta\":\"¿Piscina?\",\"respuesta\":\"En junio.\"}";

	/** Opens MayorActivity as Main_activity's "Pregunta al Gobierno" listener does, once getQues.php answers questions. */
	private Main_activity open(String questions) throws Exception {
		Town.serve(QUES, questions);
		final Main_activity activity = Robolectric.buildActivity(Main_activity.class).setup().get();
		Bundle bundle = new Bundle();
		bundle.putInt("title_image", R.mipmap.ask_black);
		bundle.putString("title", "Pregunta al Gobierno");
		activity.addFragment(new MayorActivity(), bundle);
		// The list appears only after the load ends, so opening includes that wait.
		Town.waitFor(() -> list(activity) != null);
		return activity;
	}

	@Test
	public void listsEachQuestionWithItsAnswerAndSkipsAnItemWithoutAnIntegerNid() throws Exception {
		// The middle item's nid is the string x, so only the first and third questions are
		// expected.
		final Main_activity activity = open("[{\"nid\":1,\"pregunta\":\"¿Piscina?\",\"respuesta\":\"En junio.\"},"
				+ "{\"nid\":\"x\",\"pregunta\":\"Sin nid\",\"respuesta\":\"-\"},"
				+ "{\"nid\":3,\"pregunta\":\"¿Muebles?\",\"respuesta\":\"Los martes.\"}]");
		// The progress bar is hidden once the list is shown.
		assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
		final ExpandableListView list = list(activity);
		// With both groups collapsed the list has two child views, one per question.
		Town.waitFor(() -> list.getChildCount() == 2);
		assertEquals("¿Piscina?", text(list.getChildAt(0)));
		assertEquals("¿Muebles?", text(list.getChildAt(1)));

		// Clicking group 0 expands it, so its answer is inserted right after it, giving three
		// child views.
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		Town.waitFor(() -> list.getChildCount() == 3);
		assertTrue(list.isGroupExpanded(0));
		assertEquals("En junio.", text(list.getChildAt(1)));
		// A second click on the same group collapses it again.
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		assertFalse(list.isGroupExpanded(0));
	}

	@Test
	public void askSendsTheQuestionAndReturnsToTheListLoadedAgain() throws Exception {
		final Main_activity activity = open("[]");
		// The empty-list notice is the second child of the list's parent, next to the list.
		View empty = ((ViewGroup) list(activity).getParent()).getChildAt(1);
		assertEquals("No hay preguntas", text(empty));
		assertTrue(empty.isShown());

		activity.findViewById(R.id.ask).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen(activity) instanceof Ask_Questions);
		assertEquals("Pregunta al Gobierno", text(activity.findViewById(R.id.textView_notbar)));
		assertEquals(R.mipmap.ask_black, shadowOf(((ImageView) activity.findViewById(R.id.sub_header_image))
				.getDrawable()).getCreatedFromResId());

		// The new answer is served before sending, so the reload after sending shows the new
		// question.
		Town.serve(QUES, "[{\"nid\":7,\"pregunta\":\"¿Hay wifi?\",\"respuesta\":\"Sí.\"}]");
		((EditText) activity.findViewById(R.id.question)).setText("¿Hay wifi?");
		activity.findViewById(R.id.send).performClick();
		// Sending returns to the question screen, which loads the list again and shows the one
		// served question.
		Town.waitFor(() -> screen(activity) instanceof MayorActivity && list(activity) != null
				&& list(activity).getChildCount() == 1);
		assertEquals("¿Hay wifi?", text(list(activity).getChildAt(0)));
		// The backend records posted form fields by host and path; the last post must carry the
		// typed question.
		List<Map<String, String>> posted = TownBackend.posted("town.example/webservices/sendQues.php");
		assertEquals("¿Hay wifi?", posted.get(posted.size() - 1).get("pregunta"));
	}

	@Test
	public void aQuestionWithoutAnAnswerIsSkippedAndTheNextKeepsItsOwn() throws Exception {
		// The first item has no answer and is skipped, so the POOL question is the first group and
		// keeps its own answer.
		final Main_activity activity = open("[{\"nid\":2,\"pregunta\":\"Sin respuesta\"}," + POOL + "]");
		final ExpandableListView list = list(activity);
		Town.waitFor(() -> list.getChildCount() > 0);
		assertEquals("¿Piscina?", text(list.getChildAt(0)));
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		Town.waitFor(() -> list.getChildCount() == 2);
		assertEquals("En junio.", text(list.getChildAt(1)));
	}

	@Test
	public void aReloadLeavesTheShownListItsQuestionsUntilItHandsOverItsOwn() throws Exception {
		Town.serve(QUES, "[" + POOL + "]");
		ActivityController<Main_activity> controller = Robolectric.buildActivity(Main_activity.class).setup();
		final Main_activity activity = controller.get();
		MayorActivity mayor = new MayorActivity();
		activity.addFragment(mayor, null);
		Town.waitFor(() -> list(activity) != null && list(activity).getChildCount() == 1);
		// Replacing 1 with 2 only changes the nid, so the second question has the same text under
		// a new nid.
		Town.serve(QUES, "[" + POOL + "," + POOL.replace("1", "2") + "]");
		// Pausing and resuming starts a new load of the two-question answer.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The loop waits up to ten seconds for the fragment to gather both questions.
		for (int i = 0; i < 500 && mayor.groupList.size() < 2; i++) {
			Thread.sleep(20);
		}
		// While the new groups are gathered, the shown adapter still has one group.
		assertEquals(1, list(activity).getExpandableListAdapter().getGroupCount());
		Town.waitFor(() -> list(activity).getChildCount() == 2);
	}

	@Test
	public void aLoadEndingWhileTheScreenIsStoppedIsMadeAgainOnResume() throws Exception {
		Town.serve(QUES, "[" + POOL + "]");
		ActivityController<Main_activity> controller = Robolectric.buildActivity(Main_activity.class).setup();
		final Main_activity activity = controller.get();
		MayorActivity mayor = new MayorActivity();
		activity.addFragment(mayor, null);
		shadowOf(Looper.getMainLooper()).idle();
		// The screen is stopped right after opening, so the load ends while it is not visible.
		controller.pause().stop();
		Town.waitFor(() -> mayor.groupList.size() == 1);
		// The short sleep and idle let any result posted to the main thread run while the screen
		// is still stopped.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		// On resume the load is made again and the list shows the question.
		controller.start().resume();
		Town.waitFor(() -> list(activity) != null && list(activity).getChildCount() == 1);
	}

	@Test
	public void theMainThreadRunsOnWhileTheQuestionsAreOnTheirWay() throws Exception {
		Town.serve(QUES, "[" + POOL + "]");
		final Main_activity activity = Robolectric.buildActivity(Main_activity.class).setup().get();
		// The hold is taken after setup, so only the question request is held.
		CountDownLatch held = Town.hold();
		activity.addFragment(new MayorActivity(), null);
		// Two seconds of main-looper time pass while the request is held; the latch count of one
		// shows the main thread went on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, held.getCount());
		held.countDown();
		Town.waitFor(() -> list(activity) != null && list(activity).getChildCount() == 1);
	}

	@Test
	public void aFailedRequestGivesWayToANotice() throws Exception {
		// Deleting the served file leaves the URL with no answer, so the request fails.
		Files.deleteIfExists(new File(Town.DATA, QUES.substring("http://".length())).toPath());
		final Main_activity activity = Robolectric.buildActivity(Main_activity.class).setup().get();
		activity.addFragment(new MayorActivity(), null);
		Town.waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
		// On failure the progress bar is hidden and a toast shows this message.
		assertEquals("The questions could not be loaded.", ShadowToast.getTextOfLatestToast());
	}

	private static Fragment screen(Main_activity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
	}

	private static ExpandableListView list(Main_activity activity) {
		Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.expandableListFragment);
		// A fragment that is missing, has no view yet, or is not shown gives null, so waits can
		// poll this without failing.
		return fragment == null || fragment.getView() == null || !fragment.getView().isShown() ? null
				: (ExpandableListView) ((ViewGroup) fragment.getView()).getChildAt(0);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
