/*
 * Lets the user choose between limitMin and limitMax image files from external storage and returns
 * their paths. onCreate scans the storage tree once and fills albums, which the album list shows.
 * A tap on an album fills images from that folder and swaps the album list for the grid. Grid taps
 * add to or remove from selected, which keeps tap order across folders. done checks the minimum
 * before returning selected as the result.
 */
package com.dorrilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorrilia.R;
import com.dorrilia.adapter.AlbumAdapterExtends;
import com.dorrilia.model.Item;
import com.dorrilia.myinterface.OnAlbum;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.OnAdsListener;

/**
 * Photo picker: lists the folders of external storage that hold images, shows a folder's images
 * on a tap and returns the selected paths (in order of selection) as KEY_DATA_RESULT.
 */
public class PickImageExtendsActivity extends AppCompatActivity implements OnAlbum {

    /* Row of the album list that shows the ad */
    private static final int INDEX_ROW_AD = 0;

    /* Read by AlbumAdapterExtends for its ad row */
    public String keyManagerAdCategory = System.currentTimeMillis() + "PickCategory";
    /**
     * Both keys start with the creation time, so each instance gets its own pair; onDestroy
     * releases both.
     */
    public String keyManagerAdDetail = System.currentTimeMillis() + "PickDetail";

    /**
     * Read once from the intent; toggle refuses a new pick once selected holds this many.
     */
    private int limitMax;
    private int limitMin;

    /**
     * Filled once by scanFolder before the album adapter is built; OnItemAlbumClick reads it by
     * position.
     */
    private ArrayList<Item> albums = new ArrayList<>();
    /**
     * Replaced by a new list on each album tap; ImageAdapter reads the field on every call, so it
     * sees the new list after notifyDataSetChanged.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Absolute paths in tap order; a path's index plus one is the number shown on its cell, and
     * the list is the returned result.
     */
    private ArrayList<String> selected = new ArrayList<>();

    private TextView txtTitle;
    private TextView txtCount;
    private ListView listAlbum;
    private View layoutDetail;
    private BaseAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dorrilia_activity_pick_image);

        // Both extras default to 1, so a caller that sends neither must get exactly one image
        // picked.
        limitMax = getIntent().getIntExtra("KEY_LIMIT_MAX_IMAGE", 1);
        limitMin = getIntent().getIntExtra("KEY_LIMIT_MIN_IMAGE", 1);

        txtTitle = (TextView) findViewById(R.id.dorrilia_txt_title);
        txtCount = (TextView) findViewById(R.id.dorrilia_txt_count);
        listAlbum = (ListView) findViewById(R.id.dorrilia_list_album);
        layoutDetail = findViewById(R.id.dorrilia_layout_detail);
        GridView gridImage = (GridView) findViewById(R.id.dorrilia_grid_image);

        findViewById(R.id.dorrilia_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.dorrilia_btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });

        // The scan runs to the end before the adapter is created, so the album list starts full.
        scanFolder(Environment.getExternalStorageDirectory());
        AlbumAdapterExtends albumAdapter = new AlbumAdapterExtends(this, R.layout.dorrilia_item_album, albums, INDEX_ROW_AD);
        albumAdapter.setOnItem(this);
        listAlbum.setAdapter(albumAdapter);
        listAlbum.setEmptyView(findViewById(R.id.dorrilia_txt_empty));

        imageAdapter = new ImageAdapter();
        gridImage.setAdapter(imageAdapter);
        gridImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Valid because the grid's count is images.size().
                toggle(images.get(position));
            }
        });

        loadAdDetail((LinearLayout) findViewById(R.id.dorrilia_layout_ad_detail));
        // Sets the counter text to 0 of limitMax before any tap.
        updateCount();
    }

    /**
     * Adds an Item for every folder under dir (hidden ones skipped) that holds images.
     */
    private void scanFolder(File dir) {
        // The folder itself is checked before its children, so the starting directory can be an
        // album too; its cover is the first image by name.
        ArrayList<String> found = listImages(dir);
        if (!found.isEmpty()) {
            albums.add(new Item(dir.getName(), dir.getAbsolutePath(), found.get(0)));
        }
        File[] files = dir.listFiles();
        // listFiles gives null when the path is not a readable directory; the recursion stops
        // there.
        if (files == null) {
            return;
        }
        // Sorting by pathname plus parent-before-child recursion gives depth-first order: with
        // images in A and in A/B, album A comes before A/B.
        Arrays.sort(files);
        for (File file : files) {
            // A folder whose name starts with a dot is skipped along with everything under it.
            if (file.isDirectory() && !file.getName().startsWith(".")) {
                scanFolder(file);
            }
        }
    }

    /**
     * Paths of the .jpg, .jpeg and .png files directly in dir, sorted by name.
     */
    private ArrayList<String> listImages(File dir) {
        ArrayList<String> result = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return result;
        }
        Arrays.sort(files);
        for (File file : files) {
            // Lower-cased so that names such as IMG.JPG also match.
            String name = file.getName().toLowerCase();
            // isFile keeps a directory named like x.jpg out.
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                result.add(file.getAbsolutePath());
            }
        }
        return result;
    }

    /**
     * Asks for the 100dp ad of the image screen with the views MenuActivity prepared.
     */
    private void loadAdDetail(final LinearLayout layoutAdDetail) {
        OnAdsListener onAdsListener = new OnAdsListener() {
            @Override
            public void OnLoaded() {
                // The ad block is made visible only after a load; a failed load leaves it as it
                // is.
                layoutAdDetail.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnLoadFail() {
            }

            @Override
            public void OnCloseAds() {
            }
        };
        // Only one of the two requests is made, chosen by the manager's mode.
        if (AdManager.getInstance().isAdvanced()) {
            AdManager.getInstance().createAdvancedAndAddView(this, layoutAdDetail, AdManager.adViewAdMob100dpForLibPicImage_Detail, AdManager.adViewFacebook100dpForLibPicImage_Detail, AdSizeAdvanced.HEIGHT_100DP, onAdsListener, keyManagerAdDetail);
            return;
        }
        AdManager.getInstance().createBanner(this, layoutAdDetail, AdSizeBanner.HEIGHT_100DP, onAdsListener, keyManagerAdDetail);
    }

    @Override
    public void OnItemAlbumClick(int position) {
        Item item = albums.get(position);
        // The folder is read again at tap time, so only its direct image files are shown;
        // subfolders are their own albums.
        images = listImages(new File(item.getPathFolder()));
        imageAdapter.notifyDataSetChanged();
        txtTitle.setText(item.getName());
        listAlbum.setVisibility(View.GONE);
        layoutDetail.setVisibility(View.VISIBLE);
    }

    /**
     * Selects or unselects one image; past the max only a message is shown.
     */
    private void toggle(String path) {
        if (selected.contains(path)) {
            // Removing shifts later numbers down: with a, b and c picked, removing a makes b show
            // 1 and c show 2.
            selected.remove(path);
        } else if (selected.size() >= limitMax) {
            Toast.makeText(this, getString(R.string.dorrilia_message_max, limitMax), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        // The whole grid is refreshed because the order numbers of other cells may have changed.
        imageAdapter.notifyDataSetChanged();
        updateCount();
    }

    private void updateCount() {
        txtCount.setText(getString(R.string.dorrilia_text_count, selected.size(), limitMax));
    }

    private void done() {
        // With a min of 2 and one image picked, the message shows and the activity stays open.
        if (selected.size() < limitMin) {
            Toast.makeText(this, getString(R.string.dorrilia_message_min, limitMin), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("KEY_DATA_RESULT", selected);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back from the grid returns to the album list and keeps the selection; only from the list
        // does it leave the activity.
        if (layoutDetail.getVisibility() == View.VISIBLE) {
            layoutDetail.setVisibility(View.GONE);
            listAlbum.setVisibility(View.VISIBLE);
            txtTitle.setText(R.string.dorrilia_title_album);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        AdManager.getInstance().destroy(keyManagerAdCategory);
        AdManager.getInstance().destroy(keyManagerAdDetail);
        super.onDestroy();
    }

    /**
     * Square cells of the opened folder's images; a selected one shows its order number.
     */
    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.dorrilia_item_image, parent, false);
                // The cell height is a third of the screen width, set only when a cell is
                // inflated; recycled cells keep it.
                convertView.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels / 3;
            }
            String path = images.get(position);
            Glide.with(PickImageExtendsActivity.this).load(path).centerCrop()
                    .placeholder(R.drawable.piclist_icon_default)
                    .into((ImageView) convertView.findViewById(R.id.dorrilia_image));
            TextView mark = convertView.findViewById(R.id.dorrilia_txt_selected);
            // indexOf gives -1 for an unpicked path, which hides the mark; the third path picked
            // shows 3.
            int order = selected.indexOf(path);
            mark.setVisibility(order < 0 ? View.GONE : View.VISIBLE);
            mark.setText(String.valueOf(order + 1));
            return convertView;
        }
    }
}
