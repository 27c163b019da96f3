/*
 * Checks, under Robolectric, how the reader adapters build and rebind rows: row holder types, text
 * fields and their visibility, the reason line, day and night skins, and which image URLs each
 * display policy asks for. It also checks the relative display time text. Rows are built by
 * calling getView directly with a bare ListView as parent. Images go to a loader that only records
 * URLs, so no network is used.
 */
package com.qualeto.android.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualeto.android.R;
import com.qualeto.android.activity.adapter.ItemInfoListAdapter;
import com.qualeto.android.activity.domain.ImageDisplayPolicy;
import com.qualeto.android.activity.domain.SkinMode;
import com.qualeto.android.model.helper.ImageLoader;
import com.qualeto.android.util.Utils;
import com.qualeto.model.domain.mobile.MobileItem;
import com.qualeto.model.domain.mobile.MobileItemInfo;

@RunWith(RobolectricTestRunner.class)
public class ArticleListTest {

	private static final long MINUTE = 60 * 1000L;

	private Context context = RuntimeEnvironment.getApplication();
	private ListView parent = new ListView(context);
	/**
	 * JUnit makes a new instance per test, so each test starts with an empty URL record. Adapters
	 * built within one test share it.
	 */
	private RecordingImageLoader imageLoader = new RecordingImageLoader(SkinMode.DAY);

	/** Records the URLs that the policies ask for, and loads nothing. */
	private static class RecordingImageLoader extends ImageLoader {
		List<String> urls = new ArrayList<String>();

		RecordingImageLoader(SkinMode skinMode) {
			super(skinMode);
		}

		/**
		 * Takes the place of the real load: no default image, no thread and no callback.
		 */
		@Override
		public void displayImage(String url, ImageView imageView, Runnable onLoaded, int defaultImageResId) {
			urls.add(url);
		}
	}

	/**
	 * Each item is five minutes old, with 3 plus 2 likes and 4 plus 2 comments; the expected texts
	 * "5" and "6" below match these sums.
	 */
	private static MobileItemInfo info(long id, String title, String reason, Long... bigImageIds) {
		return new MobileItemInfo(new MobileItem(id, title, "http://thumbs.example/" + id + ".png"), Arrays.asList(bigImageIds),
				"Daily News", System.currentTimeMillis() - 5 * MINUTE, 3, 2, 4, 2, reason);
	}

	/**
	 * Adds to the items already in the module, then sets the policy before notifying, so rows
	 * built afterwards use it.
	 */
	private ItemInfoListBaseAdapter adapter(ItemInfoListBaseAdapter adapter, ImageDisplayPolicy policy, MobileItemInfo... infos) {
		adapter.getReaderModule().getItemInfos().addAll(Arrays.asList(infos));
		adapter.setImageDisplayPolicy(policy);
		adapter.notifyDataSetChanged();
		return adapter;
	}

	private ItemInfoListBaseAdapter adapter(MobileItemInfo... infos) {
		// HIDDEN makes the policy request no image.
		return adapter(new ItemInfoListBaseAdapter(context, imageLoader), ImageDisplayPolicy.HIDDEN, infos);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void rowsAreInflatedByTypeAndRecycledThroughTheirHolders() {
		// Item 2 has three big image ids, so it gets the images row. ArticleImagesItem extends
		// ArticleItem, hence the exact class check for the plain row and instanceof for the other.
		ItemInfoListBaseAdapter adapter = adapter(info(1, "Plain", null), info(2, "Photos", null, 21L, 22L, 23L));
		assertEquals(2, adapter.getCount());

		View plainRow = adapter.getView(0, null, parent);
		assertEquals(ArticleItem.class, plainRow.getTag().getClass());
		View imagesRow = adapter.getView(1, null, parent);
		assertTrue(imagesRow.getTag() instanceof ArticleImagesItem);

		adapter.getReaderModule().getItemInfos().add(info(3, "Later", null));
		adapter.notifyDataSetChanged();
		assertEquals(3, adapter.getCount());
		Object holder = plainRow.getTag();
		// Position 2 has the plain type, so passing plainRow back must reuse the view and its
		// holder and rebind the title.
		assertSame(plainRow, adapter.getView(2, plainRow, parent));
		assertSame(holder, plainRow.getTag());
		assertEquals("Later", text(plainRow, R.id.title));
	}

	@Test
	public void rowShowsTheItemAndHidesWhatTheAdapterIsToldTo() {
		ItemInfoListBaseAdapter adapter = adapter(info(1, "Rain all week", null));
		View row = adapter.getView(0, null, parent);
		assertEquals("Rain all week", text(row, R.id.title));
		assertEquals("Daily News", text(row, R.id.web_site_name));
		assertEquals("5 min ago", text(row, R.id.display_time));
		assertEquals("5", text(row, R.id.item_num_likes));
		assertEquals("6", text(row, R.id.num_comments));
		assertEquals(View.VISIBLE, row.findViewById(R.id.web_site_name).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.display_time).getVisibility());

		// The flags take effect when the row is bound again, which the test does by passing the
		// row back to getView.
		adapter.setHideWebSiteName(true);
		adapter.setHideDisplayTime(true);
		adapter.getView(0, row, parent);
		assertEquals(View.GONE, row.findViewById(R.id.web_site_name).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.display_time).getVisibility());
	}

	@Test
	public void displayTimeIsRelativeToNowThenADate() {
		long now = System.currentTimeMillis();
		assertEquals("just now", Utils.calcDisplayTime(now - 59 * 1000));
		// 59 min 30 s is 3,570,000 ms, and integer division by a minute gives 59.
		assertEquals("59 min ago", Utils.calcDisplayTime(now - 59 * MINUTE - 30 * 1000));
		// 23 h 59 min is under a day and divides down to 23 hours.
		assertEquals("23 h ago", Utils.calcDisplayTime(now - 24 * 60 * MINUTE + MINUTE));
		long twoDaysAgo = now - 2 * 24 * 60 * MINUTE;
		assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(twoDaysAgo)), Utils.calcDisplayTime(twoDaysAgo));
	}

	@Test
	public void reasonIsShownThenHiddenOnTheSameHolder() {
		ItemInfoListBaseAdapter adapter = adapter(info(1, "With reason", "Popular near you"), info(2, "Without", null));
		View row = adapter.getView(0, null, parent);
		LinearLayout contentLayout = (LinearLayout) row.findViewById(R.id.content_layout);
		// ArticleItemReason adds its view at the end of the content layout, so the last child is
		// the reason line.
		TextView reason = (TextView) contentLayout.getChildAt(contentLayout.getChildCount() - 1);
		assertEquals("Popular near you", reason.getText().toString());
		assertEquals(View.VISIBLE, reason.getVisibility());

		// Rebinding to the item without a reason passes a null reason, which hides the same view.
		adapter.getView(1, row, parent);
		assertEquals(View.GONE, reason.getVisibility());
	}

	@Test
	public void rowsTakeTheSkinOfTheImageLoader() {
		MobileItemInfo info = info(1, "Skinned", "Because");
		// Each adapter takes its skin from its loader. A fresh holder has no mode yet, so
		// SkinViewHolder applies the first one.
		View night = adapter(new ItemInfoListBaseAdapter(context, new RecordingImageLoader(SkinMode.NIGHT)), ImageDisplayPolicy.HIDDEN, info)
				.getView(0, null, parent);
		View day = adapter(info).getView(0, null, parent);

		assertSkin(night, R.drawable.round_corner_item_single_bg_night, R.drawable.ic_unliked_night, R.drawable.ic_comment_night, R.color.color_4, R.color.color_9);
		assertSkin(day, R.drawable.round_corner_item_single_bg, R.drawable.ic_unliked, R.drawable.ic_comment, R.color.color_7, R.color.color_8);
	}

	private void assertSkin(View row, int background, int likes, int comments, int titleColor, int smallTextColor) {
		assertEquals(background, shadowOf(row.findViewById(R.id.content_layout).getBackground()).getCreatedFromResId());
		assertEquals(likes, shadowOf(row.findViewById(R.id.item_num_likes).getBackground()).getCreatedFromResId());
		assertEquals(comments, shadowOf(row.findViewById(R.id.num_comments).getBackground()).getCreatedFromResId());
		assertEquals(context.getResources().getColor(titleColor), ((TextView) row.findViewById(R.id.title)).getCurrentTextColor());
		LinearLayout contentLayout = (LinearLayout) row.findViewById(R.id.content_layout);
		int color = context.getResources().getColor(smallTextColor);
		// Day color_8 and night color_9 match the reason line's colors in ArticleItemReason.
		for (int id : new int[] { R.id.web_site_name, R.id.display_time, R.id.item_num_likes, R.id.num_comments }) {
			assertEquals(color, ((TextView) row.findViewById(id)).getCurrentTextColor());
		}
		assertEquals(color, ((TextView) contentLayout.getChildAt(contentLayout.getChildCount() - 1)).getCurrentTextColor());
	}

	@Test
	public void singleLayoutAdapterShowsTheFirstBigImageInTheThumbnail() {
		// The single-layout adapter gives a three-image item the plain holder and puts the first
		// big image in its thumbnail. The URL is built from image 31 and item 7.
		ItemInfoListBaseAdapter adapter = adapter(new ItemInfoListAdapter(context, imageLoader), ImageDisplayPolicy.SHOW,
				info(7, "Photos", null, 31L, 32L, 33L), info(8, "No photos", null));

		View row = adapter.getView(0, null, parent);
		assertEquals(ArticleItem.class, row.getTag().getClass());
		assertEquals(Arrays.asList("http://images.example/app/mobile/image/31.tc_466,290?i=7"), imageLoader.urls);

		View noImagesRow = adapter.getView(1, null, parent);
		View thumbnail = noImagesRow.findViewById(R.id.content_thumbnail);
		// Without big images, the thumbnail's parent is GONE and no second URL is requested.
		assertEquals(View.GONE, ((View) thumbnail.getParent()).getVisibility());
		assertEquals(1, imageLoader.urls.size());
	}

	@Test
	public void imagesRowShowsTheFirstThreeBigImagesThroughThePolicy() {
		// There are four ids, but ArticleImagesItem has three views and asks only for indexes 0 to
		// 2.
		MobileItemInfo info = info(7, "Photos", null, 31L, 32L, 33L, 34L);
		View shown = adapter(new ItemInfoListBaseAdapter(context, imageLoader), ImageDisplayPolicy.SHOW, info).getView(0, null, parent);
		assertEquals(Arrays.asList("http://images.example/app/mobile/image/31.tc_466,290?i=7",
				"http://images.example/app/mobile/image/32.tc_466,290?i=7",
				"http://images.example/app/mobile/image/33.tc_466,290?i=7"), imageLoader.urls);

		// The HIDDEN adapter shares the loader, so the count staying at 3 shows it requested
		// nothing.
		View hidden = adapter(info).getView(0, null, parent);
		for (int id : new int[] { R.id.image_1, R.id.image_2, R.id.image_3 }) {
			assertEquals(View.VISIBLE, shown.findViewById(id).getVisibility());
			assertEquals(View.GONE, hidden.findViewById(id).getVisibility());
		}
		assertEquals(3, imageLoader.urls.size());
	}

}
