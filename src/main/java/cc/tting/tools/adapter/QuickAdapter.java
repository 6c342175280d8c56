/*
 * Generic list adapter over a list it owns: getView reuses or builds a BaseAdapterHelper for
 * layoutResId and hands it, with the item, to the subclass's convert. Every add, remove and clear
 * calls notifyDataSetChanged, so the list redraws.
 */
package cc.tting.tools.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用适配器：子类只需在 convert 中填充一项
 */
public abstract class QuickAdapter<T> extends BaseAdapter {
    private final Context context;
    private final int layoutResId;
    /**
     * Callers change the list only through the methods below, and each of them notifies the list
     * view.
     */
    private final List<T> data = new ArrayList<T>();

    public QuickAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(BaseAdapterHelper helper, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId);
        // convert runs on both new and recycled views, so it must set every view it uses, or
        // values from an earlier item remain.
        convert(helper, getItem(position));
        return helper.getConvertView();
    }

    public void add(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void addAll(int index, List<T> items) {
        // Inserts before index; an index outside 0..size throws IndexOutOfBoundsException before
        // any notification.
        data.addAll(index, items);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        data.remove(index);
        notifyDataSetChanged();
    }

    public void clearAll() {
        data.clear();
        notifyDataSetChanged();
    }
}
