package com.zenbetro.online.membership.card;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter over saved card paths; each row shows the image with delete and share buttons. context
 * must be able to show dialogs and start activities, so the caller passes its Activity.
 */
public class Card_save_item_Activity extends RecyclerView.Adapter<Card_save_item_Activity.MyViewHolder> {
    /**
     * The constructor replaces this with the caller's own list, not a copy, so getItemCount
     * follows that list.
     */
    private ArrayList<Vid_get_set> myarlist = new ArrayList<>();
    public Context context;
    /**
     * Looks up the image and its two buttons once per inflated row, so rebinding a row reuses
     * them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_view;
        ImageView card_delete,card_share;
        public MyViewHolder(View itemView) {
            super(itemView);
            img_view = itemView.findViewById(R.id.card_img);
            card_delete=itemView.findViewById(R.id.card_delete);
            card_share=itemView.findViewById(R.id.card_share);
        }
    }
    public Card_save_item_Activity(ArrayList<Vid_get_set> myarlist, Context context) {
        this.myarlist = myarlist;
        this.context = context;
    }
    @Override
    public Card_save_item_Activity.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false);
        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // item is captured per bind, so the listeners below act on the path of the row as it was
        // bound.
        final Vid_get_set item = myarlist.get(position);
        // Glide ties the load to context and decodes the file at the path as a bitmap into the
        // row's image view.
        Glide.with(context)
                .asBitmap()
                .load(item.getPath())
                .into(holder.img_view);

        holder.card_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only OK deletes; both OK and Cancel close the dialog.
                AlertDialog.Builder alert_box = new AlertDialog.Builder(context);
                alert_box.setMessage("Are you sure to carddeltee this image ?")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                File file = new File(item.getPath());
                                // If the file is already gone, no toast is shown and the dialog
                                // just closes.
                                if (file.exists()) {
                                    if (file.delete()) {
                                        Toast.makeText(context, "Deleted!!!", Toast.LENGTH_SHORT).show();
                                        // The list is not updated in place. Instead, a fresh
                                        // Card_Save_Activity rereads the folder and replaces the
                                        // current one.
                                        context.startActivity(new Intent(context, Card_Save_Activity.class));
                                        ((Activity) context).finish();
                                    } else {
                                        Toast.makeText(context, "Not Deleted!!!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                dialog.dismiss();
                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert_box.show();
            }
        });
        //card share.......
        holder.card_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, "Create By :https://play.google.com/store/apps/details?id=" + context.getPackageName());
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(item.getPath())));
                context.startActivity(Intent.createChooser(intent, "Share to"));
            }
        });
    }
    @Override
    public int getItemCount() {

        // Counts the caller's list, so the rows match the files found when Card_Save_Activity was
        // created.
        return myarlist.size();
    }
}
