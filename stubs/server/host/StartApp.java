package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rs.klika.adriamedia.cosmopolitan.Categories;
import rs.klika.adriamedia.cosmopolitan.R;

/**
 * The app's start, with Robolectric as the device: starts the content server, launches the
 * launcher activity, follows the activities it starts until the article list shows, and prints
 * the category bar and the list's rows. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ContentServer.start();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = null;
		while (activity == null || activity.findViewById(R.id.articlelist) == null) {
			activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			System.out.println("started " + activity.getClass().getSimpleName());
			intent = nextStartedActivity(activity);
		}
		print(activity);
	}

	/** The host's part of startActivity: waits, running the main looper, for the next activity the app starts. */
	static Intent nextStartedActivity(Activity activity) throws InterruptedException {
		for (int waited = 0; waited < 60000; waited += 50) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null || activity.findViewById(R.id.articlelist) != null) {
				return next;
			}
			Thread.sleep(50);
		}
		throw new IllegalStateException(activity.getClass().getSimpleName() + " started nothing");
	}

	static void print(Activity list) {
		ViewGroup bar = (ViewGroup) ((Categories) list.findViewById(R.id.categories)).getChildAt(0);
		StringBuilder categories = new StringBuilder("categories:");
		for (int i = 0; i < bar.getChildCount(); i++) {
			categories.append(" | ").append(((TextView) bar.getChildAt(i)).getText());
		}
		System.out.println(categories);
		ListView items = (ListView) list.findViewById(R.id.articlelist);
		ListAdapter adapter = items.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, items);
			TextView date = (TextView) row.findViewById(R.id.date);
			System.out.println((i + 1) + ". " + ((TextView) row.findViewById(R.id.title)).getText()
					+ (date == null ? "" : "  (" + date.getText() + ")"));
		}
	}
}
