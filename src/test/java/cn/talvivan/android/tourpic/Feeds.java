package cn.talvivan.android.tourpic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.talvivan.android.AppHost;

/** What the lists of posts show, row by row. */
final class Feeds {

	private Feeds() {
	}

	/** The row at position, scrolled into view. */
	static View row(AppHost host, RecyclerView list, int position) throws Exception {
		list.scrollToPosition(position);
		host.run(200);
		RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
		if (row == null) {
			throw new AssertionError("row " + position + " of " + list.getAdapter().getItemCount() + " is not shown");
		}
		return row.itemView;
	}

	/** The first row that shows text. */
	static View rowShowing(AppHost host, RecyclerView list, String text) throws Exception {
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			View row = row(host, list, i);
			if (shows(row, text)) {
				return row;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** The text of the view id in the row at position. */
	static String text(AppHost host, RecyclerView list, int position, int id) throws Exception {
		return ((TextView) row(host, list, position).findViewById(id)).getText().toString();
	}

	/** The text of the view id in each row of the first page. */
	static List<String> texts(AppHost host, RecyclerView list, int id) throws Exception {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < Math.min(10, list.getAdapter().getItemCount()); i++) {
			View row = row(host, list, i);
			if (row.findViewById(id) != null) {
				texts.add(((TextView) row.findViewById(id)).getText().toString());
			}
		}
		return texts;
	}
}
