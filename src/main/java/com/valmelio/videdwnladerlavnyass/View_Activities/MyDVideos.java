/*
 * Lists the .mp4 files in the All_Video_Downloader folder on external storage, with play, share,
 * edit and delete on each row. onCreate scans the folder once into my_video_arrayList. The inner
 * adapter is given that same list object, so entries removed by delete disappear from what the
 * adapter reads. Play, share and edit pass the chosen file through the static
 * FileUtils.chosenVideoPath. Play may first show an interstitial whose close listener opens
 * VideoPlayActivity. getVideoContentUri turns a file path into a media store content URI for
 * sharing and inserts a media store row when none exists.
 */
package com.valmelio.videdwnladerlavnyass.View_Activities;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.valmelio.videdwnladerlavnyass.MyAdClass;
import com.valmelio.videdwnladerlavnyass.MyVideoDataList;
import com.valmelio.videdwnladerlavnyass.R;
import com.valmelio.videdwnladerlavnyass.VideoDownloader.Controller.V_Utils.FileUtils;
import com.valmelio.videdwnladerlavnyass.VideoEditor.VideoCutterActivity;

import java.io.File;
import java.util.ArrayList;

public class MyDVideos extends AppCompatActivity {

    ImageView ivBack;
    private ArrayList<MyVideoDataList> my_video_arrayList = new ArrayList<>();
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private MyVideoAdapter myVideoAdapter;
    private MyVideoDataList myVideoDataList;
    private final int REQUEST_VIDEO_TRIMMER_RESULT = 342;
    /**
     * Set to 1 by the edit button before VideoCutterActivity opens; nothing in this class sets it
     * back.
     */
    public static int downloaded;

    TextView appname;
    public static String path;
    InterstitialAd interstitialAd_3;



    @Override
    protected void onResume() {

        super.onResume();
        // Redraws the rows on each return. The list is filled only in onCreate, so this shows the
        // same entries minus any deleted ones.
        myVideoAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dvideos);


        MobileAds.initialize(MyDVideos.this, "ca-app-pub-0000000000000000~0000000000");
        MyAdClass myAdClass = new MyAdClass();
        // The native ad here goes into small_banner with the medium layout and a false flag,
        // unlike the home screen's big banner.
        myAdClass.nativeAdMobCalled(this,"ca-app-pub-0000000000000000/0000000000",R.id.small_banner,R.layout.native_medium_banner,false);

        MobileAds.initialize(MyDVideos.this, getResources().getString(R.string.AdMob_appID));
        interstitialAd_3 = new InterstitialAd(MyDVideos.this);
        interstitialAd_3.setAdUnitId(getResources().getString(R.string.adMobFull2));
        AdRequest adRequest_3 = new AdRequest.Builder().build();

        interstitialAd_3.loadAd(adRequest_3);
        interstitialAd_3.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // By the time the ad closes, the row's play tap has already stored the chosen file
                // in FileUtils.chosenVideoPath for the player.
                startActivity(new Intent(getApplicationContext(), VideoPlayActivity.class).
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });


        Typeface myFont = Typeface.createFromAsset(getAssets(), "LONGDON_.TTF");
        appname = findViewById(R.id.appname);
        appname.setSelected(true);
        appname.setTypeface(myFont);


        ivBack = findViewById(R.id.back);
        recyclerView = findViewById(R.id.rvVideoAlbum);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // Download folder
        File file = new File(Environment.getExternalStorageDirectory(), "/All_Video_Downloader/");
        // A folder that cannot be created is reported in a toast. listFiles then returns null for
        // the missing directory, and the list stays empty.
        if (!file.exists()) {

            if (!file.mkdirs()) {

                Toast.makeText(this, "Folder is not created,,Please try again!!!", Toast.LENGTH_SHORT).show();
            }
        }
        File[] filearray = file.listFiles();

        if (filearray != null) {
            for (File entry : filearray) {

                String pathf = entry.getAbsolutePath();
                // The path is split on dots, and the file is kept when the last piece contains
                // mp4. For example, …/clip.mp4 ends in "mp4" and is kept, while …/clip.webm is
                // skipped.
                String[] filelist = pathf.split("\\.");

                if (filelist[filelist.length - 1].contains("mp4")) {
                    myVideoDataList = new MyVideoDataList();
                    myVideoDataList.setPath(pathf);
                    my_video_arrayList.add(myVideoDataList);
                }
            }
        }


        myVideoAdapter = new MyVideoAdapter(my_video_arrayList, this);
        // The one-column grid replaces the linear manager set above and lays the rows out in the
        // same single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        recyclerView.setAdapter(myVideoAdapter);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Binds each row to one entry of the activity's list and wires that row's four buttons. The
     * adapter and the activity share the same list object.
     */
    public class MyVideoAdapter extends RecyclerView.Adapter<MyVideoAdapter.MyViewHolder> {

        private ArrayList<MyVideoDataList> my_video_arrayList = new ArrayList<>();
        private Context context;
        public String videoSelectedPath = null;

        public MyVideoAdapter(ArrayList<MyVideoDataList> my_video_arrayList, Context context) {
            this.my_video_arrayList = my_video_arrayList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.videos_list_items, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            videoSelectedPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/All_Video_Downloader/" + holder.tvVideoname.getText();

            // This local hides the activity's myVideoDataList field. The click listeners below
            // capture it, so each row acts on its own entry.
            MyVideoDataList myVideoDataList = my_video_arrayList.get(position);
            // Glide loads the video file itself as a bitmap and uses it as the row thumbnail.
            Glide.with(context).asBitmap().load(myVideoDataList.getPath()).into(holder.ivVideo);
            // The row title is the file name without its folder.
            holder.tvVideoname.setText(new File(myVideoDataList.getPath()).getName());

            holder.ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen path travels in the static FileUtils.chosenVideoPath. The intents
                    // below carry no extras.
                    FileUtils.chosenVideoPath = myVideoDataList.getPath();


                    // A loaded ad is shown and the player opens from onAdClosed; otherwise the
                    // player opens at once. In both cases this activity finishes.
                    if (interstitialAd_3.isLoaded() && interstitialAd_3 != null) {

                        interstitialAd_3.show();

                    } else {

                        context.startActivity(new Intent(context, VideoPlayActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }

                }
            });


            holder.ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.chosenVideoPath = myVideoDataList.getPath();

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);

                    Uri videoUri = getVideoContentUri(getApplicationContext(), new File(FileUtils.chosenVideoPath));

                    shareIntent.setType("video/*");

                    shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);

                    startActivity(Intent.createChooser(shareIntent, "Share Video"));
                }
            });

            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FileUtils.chosenVideoPath = myVideoDataList.getPath();
                    downloaded = 1;

                    // Unlike play, edit does not finish this activity, so it stays on the back
                    // stack beneath the editor.
                    Intent intent = new Intent(context, VideoCutterActivity.class);
                    startActivity(intent);
                }
            });

            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Delete acts only on a file that still exists. On success the entry leaves
                    // the shared list and the whole adapter is redrawn; on failure the list is
                    // left as it was.
                    File file = new File(myVideoDataList.getPath());

                    if (file.exists()) {
                        if (file.delete()) {
                            Toast.makeText(getApplicationContext(), "Deleted!!!", Toast.LENGTH_SHORT).show();
                            my_video_arrayList.remove(myVideoDataList);
                            myVideoAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getApplicationContext(), "Not Deleted!!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            return my_video_arrayList.size();
        }

        /**
         * Holds each row's views, looked up once when the row is inflated.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView tvVideoname;
            private ImageView ivVideo, ivPlay, ivEdit, ivDelete, ivShare;

            private RelativeLayout rlMain;

            public MyViewHolder(View itemView) {
                super(itemView);

                tvVideoname = itemView.findViewById(R.id.list_item_video_title);
                ivVideo = itemView.findViewById(R.id.list_item_video_thumb);
                ivPlay = itemView.findViewById(R.id.timeline_play);
                ivShare = itemView.findViewById(R.id.ivShare);
                ivEdit = itemView.findViewById(R.id.ivEdit);
                ivDelete = itemView.findViewById(R.id.ivDelete);
                rlMain = itemView.findViewById(R.id.mainl);
            }
        }
    }

    public static Uri getVideoContentUri(Context context, File videoFile) {
        String filePath = videoFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[]{filePath}, null);

        Uri uri;
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/video/media");
            uri = Uri.withAppendedPath(baseUri, "" + id);
        } else {

            if (videoFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, filePath);
                uri = context.getContentResolver().insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                uri = null;
            }
        }
        // The cursor is closed whether or not a row matched.
        if (cursor != null) {
            cursor.close();
        }
        return uri;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Back returns to HomePage, reusing it if it is still on the stack, and drops this screen.
        startActivity(new Intent(this, HomePage.class).
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

}
