/*
 * Gathers lowercase text from Android views. collectViewHints reads a view's hint, tag, content
 * description and resource entry name. collectViewText walks the view tree for TextView text and
 * skips EditText. matchesAnyKeyword reports whether any collected string contains any keyword.
 * Each method returns null or false when ExceptionGuard has the class disabled or when a Throwable
 * is caught.
 */
package app.analytics;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import guard.ExceptionGuard;

import java.util.ArrayList;
import java.util.Iterator;

import views.ViewTree;

public final class ViewTextCollector {

	public static ArrayList collectViewHints(View view) {
		if (ExceptionGuard.isDisabled(ViewTextCollector.class)) {
			return null;
		} else {
			try {
				ArrayList hints = new ArrayList();
				String hint = ViewTree.getHint(view);
				hints.add(hint);

				Object tag = view.getTag();
				if (tag != null) {
					hints.add(tag.toString());
				}

				CharSequence description = view.getContentDescription();
				if (description != null) {
					hints.add(description.toString());
				}

				try {
					// -1 is View.NO_ID, and a view without an id has no resource name to look up.
					if (view.getId() != -1) {
						String entryName = view.getResources().getResourceName(view.getId());
						// getResourceName gives "package:type/entry", for example
						// "app:id/buy_button". With exactly one slash, the second part,
						// "buy_button", is kept. A NotFoundException for an id that is not a
						// resource is swallowed.
						String[] qualifiers = entryName.split("/");
						if (qualifiers.length == 2) {
							hints.add(qualifiers[1]);
						}
					}
				} catch (Resources.NotFoundException e) {
					// Do nothing
				}

				ArrayList filteredHints = new ArrayList();

				Iterator hintIterator = hints.iterator();
				while (hintIterator.hasNext()) {
					String h = (String) hintIterator.next();
					// Only strings of 1 to 100 characters are kept here, whereas collectViewText
					// requires fewer than 100.
					if (!h.isEmpty() && h.length() <= 100) {
						filteredHints.add(h.toLowerCase());
					}
				}

				return filteredHints;
			} catch (Throwable e) {
				ExceptionGuard.handle(ViewTextCollector.class, e);
				return null;
			}
		}
	}

	public static ArrayList collectViewText(View view) {
		if (ExceptionGuard.isDisabled(ViewTextCollector.class)) {
			return null;
		} else {
			try {
				ArrayList textsInView = new ArrayList();
				// EditText extends TextView, so it has to be tested first. Text the user types is
				// never collected.
				if (view instanceof EditText) {
					return textsInView;
				} else if (view instanceof TextView) {
					String text = ((TextView) view).getText().toString();
					if (!text.isEmpty() && text.length() < 100) {
						textsInView.add(text.toLowerCase());
					}

					return textsInView;
				} else {
					// Views that are not text views recurse into their children and concatenate
					// each child's results in order.
					ArrayList children = ViewTree.getChildren(view);
					Iterator childIterator = children.iterator();

					while (childIterator.hasNext()) {
						View child = (View) childIterator.next();
						textsInView.addAll(collectViewText(child));
					}

					return textsInView;
				}
			} catch (Throwable e) {
				ExceptionGuard.handle(ViewTextCollector.class, e);
				return null;
			}
		}
	}

	public static boolean matchesAnyKeyword(ArrayList relatedValues, ArrayList keywords) {
		if (ExceptionGuard.isDisabled(ViewTextCollector.class)) {
			return false;
		} else {
			try {
				// The inner block checks one value against every keyword. The first value that
				// contains any keyword returns true. Matching is a case-sensitive substring test,
				// so the lowercased collected text only matches lowercase keywords.
				Iterator valueIterator = relatedValues.iterator();

				while (true) {
					while (valueIterator.hasNext()) {
						String value = (String) valueIterator.next();
						boolean isExist;
						if (ExceptionGuard.isDisabled(ViewTextCollector.class)) {
							isExist = false;
						} else {
							try {
								Iterator keywordIterator = keywords.iterator();

								while (true) {
									if (!keywordIterator.hasNext()) {
										isExist = false;
										break;
									}

									String keyword = (String) keywordIterator.next();
									if (value.contains(keyword)) {
										isExist = true;
										break;
									}
								}
							} catch (Throwable e) {
								ExceptionGuard.handle(ViewTextCollector.class, e);
								isExist = false;
							}
						}

						if (!isExist) {
							continue;
						}

						isExist = true;
						return isExist;
					}

					return false;
				}
			} catch (Throwable e) {
				ExceptionGuard.handle(ViewTextCollector.class, e);
				return false;
			}
		}
	}
}
