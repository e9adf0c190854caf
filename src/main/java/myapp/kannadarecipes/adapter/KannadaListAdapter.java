/*
 * Binds recipe Elements to rows showing an image loaded through Glide and the recipe name. A row
 * tap takes the bitmap currently in the row's image view, encodes it as PNG bytes, and passes the
 * position, the whole list and those bytes to the OnClikData callback. The list is the caller's
 * instance and is used as given.
 */
package myapp.kannadarecipes.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import myapp.kannadarecipes.R;
import myapp.kannadarecipes.custom.Element;
import myapp.kannadarecipes.custom.OnClikData;

/**
 * The activity is used both for inflating rows and as the Glide context.
 */
public class KannadaListAdapter extends RecyclerView.Adapter<KannadaListAdapter.TamilListHolder> {
    ArrayList<Element> arrayList;
    Activity activity;
    OnClikData onClikData;

    public KannadaListAdapter(Activity activity, ArrayList<Element> arrayList, OnClikData onClikData) {
        this.arrayList = arrayList;
        this.activity = activity;
        this.onClikData = onClikData;
    }

    /**
     * Caches the image and name views of one row.
     */
    public class TamilListHolder extends RecyclerView.ViewHolder {
        ImageView imgNasta;
        TextView txtNasta;
        TamilListHolder(View itemView) {
            super(itemView);
            imgNasta = itemView.findViewById(R.id.img_Nasta_List);
            txtNasta = itemView.findViewById(R.id.txt_Nasta_List);
        }

    }

    @Override
    public TamilListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.row_data, parent, false);
        return new TamilListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TamilListHolder holder, final int position) {
        // Uses the icon_loading drawable both while loading and on failure, so the view always
        // holds some image.
        Glide.with(activity)
                .load(arrayList.get(position).getImage())
                .asBitmap()
                .placeholder(R.drawable.icon_loading)
                .error(R.drawable.icon_loading)
                .into(holder.imgNasta);
        holder.txtNasta.setText(arrayList.get(position).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Encodes whatever drawable is showing at tap time, so a tap before the remote
                // image arrives sends the placeholder's bytes. PNG is lossless, so Android ignores
                // the quality value of 100.
                Bitmap bitmap = ((BitmapDrawable) holder.imgNasta.getDrawable()).getBitmap();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                // The position captured at bind time is sent with the full list, and the receiver
                // reads the item at that index.
                onClikData.onClickData(position, arrayList, byteArray);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size at the time RecyclerView asks.
        return arrayList.size();
    }
}
