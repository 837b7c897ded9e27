package cn.talvivan.util;

import java.util.ArrayList;

/**
 * A list of the items a screen shows (users, phone contacts...), filled as they load.
 */
public class ItemList<T> extends ArrayList<T> {
}
