// Stand-in for the B4A runtime (no registry serves it): written from the project's calls only.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

/** A list of two-line items with a bitmap; ItemClick raises eventname_itemclick(Position, Value). */
public class ListViewWrapper extends ViewWrapper<ListView> {
    private final ArrayList<Object[]> items = new ArrayList<Object[]>();
    private TwoLinesAndBitmapLayout twoLines;
    private BaseAdapter adapter;

    protected ListView create(final BA ba) {
        twoLines = new TwoLinesAndBitmapLayout(ba);
        final ListView lv = new ListView(ba.context);
        adapter = new BaseAdapter() {
            public int getCount() {
                return items.size();
            }

            public Object getItem(int position) {
                return items.get(position)[0];
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                return twoLines.row(ba.context, items.get(position));
            }
        };
        lv.setAdapter(adapter);
        return lv;
    }

    public void Initialize(final BA ba, String eventName) {
        super.Initialize(ba, eventName);
        final String event = eventName.toLowerCase(BA.cul) + "_itemclick";
        getObject().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ba.raiseEvent(getObject(), event, position, items.get(position)[0]);
            }
        });
    }

    public void AddTwoLinesAndBitmap(String text1, String text2, Bitmap bitmap) {
        items.add(new Object[] {text1, text2, bitmap});
        adapter.notifyDataSetChanged();
    }

    public void Clear() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
        return twoLines;
    }

    public void setScrollingBackgroundColor(int color) {
        getObject().setCacheColorHint(color);
    }

    public void setFastScrollEnabled(boolean enabled) {
        getObject().setFastScrollEnabled(enabled);
    }

    public static class ImageViewWrapper extends ViewWrapper<ImageView> {
        protected ImageView create(BA ba) {
            return new ImageView(ba.context);
        }

        public void setGravity(int gravity) {
            // This stub ignores the gravity argument and always sets CENTER_INSIDE scaling; in B4A
            // the Gravity property applies the value given.
            getObject().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    /** How each item is shown: its labels and image, copied into every row. */
    public static class TwoLinesAndBitmapLayout {
        public final LabelWrapper Label = new LabelWrapper();
        public final LabelWrapper SecondLabel = new LabelWrapper();
        public final ImageViewWrapper ImageView = new ImageViewWrapper();
        private int itemHeight = 100;

        TwoLinesAndBitmapLayout(BA ba) {
            Label.Initialize(ba, "");
            SecondLabel.Initialize(ba, "");
            ImageView.Initialize(ba, "");
        }

        public void setItemHeight(int height) {
            itemHeight = height;
        }

        View row(Context context, Object[] item) {
            AbsoluteLayout row = new AbsoluteLayout(context);
            row.setLayoutParams(new AbsListView.LayoutParams(-1, itemHeight));
            ImageView iv = new ImageView(context);
            iv.setImageBitmap((Bitmap) item[2]);
            iv.setScaleType(ImageView.getObject().getScaleType());
            row.addView(iv, new AbsoluteLayout.LayoutParams(ImageView.getWidth(), ImageView.getHeight(), 0, 0));
            addLabel(row, Label, (String) item[0]);
            addLabel(row, SecondLabel, (String) item[1]);
            return row;
        }

        private void addLabel(AbsoluteLayout row, LabelWrapper style, String text) {
            TextView tv = new TextView(row.getContext());
            tv.setText(text);
            tv.setTextSize(0, style.getObject().getTextSize());
            tv.setTextColor(style.getObject().getCurrentTextColor());
            row.addView(tv, new AbsoluteLayout.LayoutParams(-2, -2, style.getLeft(), style.getTop()));
        }
    }
}
