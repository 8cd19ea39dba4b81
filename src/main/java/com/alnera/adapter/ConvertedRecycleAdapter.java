/*
 * Shows a list of converted image files as thumbnails with names and lets the user open, rename,
 * delete, share or hide each one. Tapping a thumbnail opens the file in an image viewer. The
 * overflow icon opens an option dialog, and the chosen index is dispatched to the action methods.
 * Rename and delete change the file on disk first, and only then edit the shared list, refresh the
 * whole view and rescan media so the gallery index follows. The option dialog is kept in a field
 * so that each choice can close it.
 */
package com.alnera.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvetro.videotoimageconverter.ConvertedVideos;
import com.belvetro.videotoimageconverter.R;
import com.alnera.datamodel.VideoFile;
import com.alnera.utils.FileUtils;
import com.alnera.utils.IntentUtils;

import java.io.File;
import java.util.ArrayList;

public class ConvertedRecycleAdapter extends RecyclerView.Adapter<ConvertedRecycleAdapter.MyViewHolder> {

    /**
     * The list is kept by reference, so removals and renames made here are seen by whoever passed
     * it in.
     */
    private ArrayList<VideoFile> listItems;
    /**
     * Used for every dialog, toast, Glide load and startActivity call in this adapter.
     */
    private ConvertedVideos context;
    private ConvertedVideos activity;
    /**
     * Holds the last option dialog shown; each menu choice dismisses it after starting its action.
     */
    private Dialog dialog;

    public ConvertedRecycleAdapter(ConvertedVideos activity, ConvertedVideos context, final ArrayList<VideoFile> listItems) {
        this.listItems = listItems;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.converted_imageview, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // position is captured at bind time; delete calls notifyDataSetChanged, which rebinds the
        // rows so that later menu taps use the updated positions.
        final VideoFile file = listItems.get(position);

        // Glide shows load_image while the file decodes and no_image if the file cannot be loaded.
        Glide.with(context).load(file.getPath())
                .apply(new RequestOptions()
                        .error(R.drawable.no_image)
                        .placeholder(R.drawable.load_image))
                .into(holder.iv_studio_thumb);

        holder.tv_studio_name.setText(file.getNameByLength(30));
        holder.iv_studio_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play(file);
            }
        });

        holder.overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSetting(position);
            }
        });
    }

    /**
     * The label order must match the switch cases: 0 rename, 1 delete, 2 share, 3 hide. Adding or
     * reordering labels without changing the cases sends taps to the wrong action.
     */
    private void dialogSetting(final int idItem) {

        ListView lv = new ListView(context);
        String[] stringList = new String[]{context.getResources()
                .getString(R.string.rename), context.getResources()
                .getString(R.string.delete), context.getResources()
                .getString(R.string.share), context.getResources()
                .getString(R.string.hide)};

        ArrayAdapter arrayAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, stringList);
        lv.setAdapter(arrayAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {

                    case 0:
                        // The rename prompt is a separate dialog, so it is created before this
                        // menu is dismissed.
                        dialogNewName(idItem);
                        if (dialog != null)
                            dialog.dismiss();
                        break;
                    case 1:

                        delete(idItem);
                        if (dialog != null)
                            dialog.dismiss();
                        break;
                    case 2:
                        share(listItems.get(idItem).getPath());
                        if (dialog != null)
                            dialog.dismiss();
                        break;
                    case 3:
                        privateVideo(context, idItem);
                        if (dialog != null)
                            dialog.dismiss();
                        break;
                }
            }
        });


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setView(lv);

        dialog = builder.create();
        dialog.show();
    }

    /**
     * Keeps the folder and the type, and replaces the base name. For example, /dcim/clip.jpg with
     * type jpg and new name a becomes /dcim/a.jpg. The list is updated only when no file has the
     * new path and renameTo succeeds. Both the old and the new path are then scanned.
     */
    private void rename(int id, String newName) {
        String nameFile = listItems.get(id).getName();
        String pathFile = listItems.get(id).getPath();
        String typeFile = listItems.get(id).getType();

        File from = new File(pathFile);
        // For a path with no slash, lastIndexOf returns -1 and the prefix is empty, leaving just
        // newName, a dot and the type.
        String pathNew = pathFile.substring(0, pathFile.lastIndexOf("/") + 1) + newName + "."
                + typeFile;
        Log.i("myLog", pathNew);
        File to = new File(pathNew);
        // Because exists is checked first, renameTo is never attempted onto a file that is already
        // there.
        if (!to.exists() && from.renameTo(to)) {
            listItems.get(id).setName(newName);
            listItems.get(id).setPath(pathNew);
            notifyDataSetChanged();
            Toast.makeText(context, context.getResources().getString(R.string.rename) + " "
                            + nameFile
                            + " to " + newName,
                    Toast.LENGTH_SHORT).show();
            // Scanning both paths lets the media index drop the old entry and add the new one.
            MediaScannerConnection.scanFile(context, new String[]{pathFile, pathNew},
                    null,
                    null);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.cannot_rename) + " "
                            + nameFile
                            + " to " + newName,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the input form in code as a padded vertical layout holding one EditText.
     */
    private void dialogNewName(final int id) {
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(10, 15, 10, 15);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText etRename = new EditText(context);
        etRename.setHint("New name...");
        etRename.setBackgroundResource(R.drawable.bg_edittext);
        etRename.setTextColor(context.getResources().getColor(R.color.colorBlack_));
        etRename.setPadding(5, 10, 5, 10);
        layout.addView(etRename);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setView(layout);
        builder.setPositiveButton(context.getResources().getString(R.string.rename),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Trimming makes a name of only spaces count as empty. For example, two
                        // spaces trim to nothing and are refused with a warning, rather than
                        // producing a path like /dcim/.jpg.
                        String newName = etRename.getText().toString().trim();
                        if (!newName.equals("")) {
                            rename(id, newName);
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.war_new_name), Toast.LENGTH_SHORT).show();
                        }
                        // The dialog closes whether or not a rename was attempted.
                        dialogInterface.dismiss();
                    }
                });

        builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Tries a store details URI first, then the bare package string as a URI. It shows
     * install_playstore only when IntentUtils.MyStartActivity returns false for both.
     */
    private void privateVideo(Context context, int position) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=videoplayer.videovault.privatelocker"));
        if (!IntentUtils.MyStartActivity(intent, context)) {
            intent.setData(Uri.parse("videoplayer.videovault.privatelocker"));
            if (!IntentUtils.MyStartActivity(intent, context)) {
                IntentUtils.msg(context.getString(R.string.install_playstore), context);
            }
        }

    }

    /**
     * The file is deleted first. The list entry is removed and the view refreshed only when
     * FileUtils.deleteFile reports success, so a failed delete leaves the row in place.
     */
    private void delete(int id) {
        String nameFile = listItems.get(id).getName();
        String pathFile = listItems.get(id).getPath();

        if (FileUtils.deleteFile(pathFile)) {
            // The scan lets the media index notice that the file is gone.
            MediaScannerConnection.scanFile(context, new String[]{pathFile}, null, null);
            listItems.remove(id);
            // refreshing the list
            notifyDataSetChanged();
            Toast.makeText(context, context.getResources().getString(R.string.delete) + " " + nameFile, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.cannot_delete) + nameFile, Toast.LENGTH_SHORT).show();
        }
    }

    private void play(VideoFile file) {
        try {
            // Trimming drops whitespace stored around the path before it becomes a URI.
            Uri imageUri = Uri.fromFile(new File(file.getPath().trim()));
            Intent playVideo = new Intent(Intent.ACTION_VIEW, imageUri);
            playVideo.setDataAndType(imageUri, "image/*");
            context.startActivity(playVideo);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.cannot_open), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the file as an image stream through the system chooser titled "Share using...".
     */
    private void share(String path) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        Uri screenshotUri = Uri.fromFile(new File(path));
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        context.startActivity(Intent.createChooser(intent, "Share using..."));
    }


    @Override
    public int getItemCount() {
        // return the number of elements to display
        return listItems.size();
    }

    /**
     * Looks up the thumbnail, name and overflow views once for each created row, so binding can
     * reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView overflow;
        ImageView iv_studio_thumb;
        TextView tv_studio_name;

        public MyViewHolder(View view) {
            super(view);
            iv_studio_thumb = view.findViewById(R.id.iv_studio_thumb);
            tv_studio_name = view.findViewById(R.id.tv_studio_name);

            overflow = view.findViewById(R.id.overflow);
        }
    }
}
