/*
 * Shows a list of HomeItem rows in a RecyclerView and opens BasicActivity when the thumbnail of an
 * active row is tapped. Each row gets its title, a Glide-loaded thumbnail, an optional status
 * label, and a greyscale filter when its state is not "active". The first bind while the adapter
 * is attached registers a Firebase Realtime Database value listener on "links". Each snapshot it
 * receives copies url, title and uarray of the children pk1 to pk30 into ninety adapter fields
 * that every row shares. A tap compares the row's title with title1 to title30 in order, and the
 * first match supplies that slot's endpoint, title and uarray as Intent extras. Detaching from the
 * RecyclerView removes the listener and clears the reference, so a later bind registers it again.
 */
package app.articles;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.List;

import fenbedor.pauranik.kahaniya.hindi.BasicActivity;
import fenbedor.pauranik.kahaniya.hindi.R;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeViewHolder> {
    /**
     * Used for the Glide request, every toast, building the Intent, and starting the activity. The
     * toasts and the Intent use its application context, but startActivity is called on this
     * context itself.
     */
    private Context context;
    /**
     * Held as passed in, not copied, so getItemCount and bindItem always see the caller's current
     * list. Row positions index this list directly.
     */
    private List<HomeItem> items;

    /**
     * Assigned only when bindItem registers the listener. Nothing else in the adapter reads it.
     */
    FirebaseDatabase database;
    /**
     * Also serves as the registration flag: null means dataListener is not attached. bindItem sets
     * it on the first bind and onDetachedFromRecyclerView clears it, so at most one registration
     * is live at a time.
     */
    DatabaseReference databaseRef;

    /**
     * endpointN, titleN and uarrayN for the same N all come from the same child pkN of one
     * snapshot, so the three groups line up slot by slot. Each starts as null and stays null until
     * a snapshot arrives. It is also null when that child or its field is absent from the
     * snapshot.
     */
    public String endpoint1;
    public String endpoint2;
    public String endpoint3;
    public String endpoint4;
    public String endpoint5;
    public String endpoint6;
    public String endpoint7;
    public String endpoint8;
    public String endpoint9;
    public String endpoint10;
    public String endpoint11;
    public String endpoint12;
    public String endpoint13;
    public String endpoint14;
    public String endpoint15;
    public String endpoint16;
    public String endpoint17;
    public String endpoint18;
    public String endpoint19;
    public String endpoint20;
    public String endpoint21;
    public String endpoint22;
    public String endpoint23;
    public String endpoint24;
    public String endpoint25;
    public String endpoint26;
    public String endpoint27;
    public String endpoint28;
    public String endpoint29;
    public String endpoint30;

    /**
     * Each titleN does two jobs: it is the key the click handler matches a row's title against,
     * and it is the value sent as the "title" extra. While it is null, that slot can never match,
     * because String.equals(null) returns false.
     */
    public String title1;
    public String title2;
    public String title3;
    public String title4;
    public String title5;
    public String title6;
    public String title7;
    public String title8;
    public String title9;
    public String title10;
    public String title11;
    public String title12;
    public String title13;
    public String title14;
    public String title15;
    public String title16;
    public String title17;
    public String title18;
    public String title19;
    public String title20;
    public String title21;
    public String title22;
    public String title23;
    public String title24;
    public String title25;
    public String title26;
    public String title27;
    public String title28;
    public String title29;
    public String title30;

    /**
     * Read from the database as a string and passed on unchanged as the "uarray" extra. Nothing in
     * this adapter parses it.
     */
    public String uarray1;
    public String uarray2;
    public String uarray3;
    public String uarray4;
    public String uarray5;
    public String uarray6;
    public String uarray7;
    public String uarray8;
    public String uarray9;
    public String uarray10;
    public String uarray11;
    public String uarray12;
    public String uarray13;
    public String uarray14;
    public String uarray15;
    public String uarray16;
    public String uarray17;
    public String uarray18;
    public String uarray19;
    public String uarray20;
    public String uarray21;
    public String uarray22;
    public String uarray23;
    public String uarray24;
    public String uarray25;
    public String uarray26;
    public String uarray27;
    public String uarray28;
    public String uarray29;
    public String uarray30;

    /**
     * Does no database work here. The listener is registered lazily in bindItem, so an adapter
     * that never binds a row never listens to "links".
     */
    public HomeAdapter(Context context, List<HomeItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        // Passing parent still lets the layout's own layout params apply. viewType is ignored,
        // since every row uses list_item_home.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_home, parent,false);
        return new HomeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final HomeViewHolder holder, int position) {
        // All binding logic lives in bindItem, which is public, so other code can also rebind a
        // holder at a given position.
        bindItem(holder, position);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // The super call runs first, then the listener is removed. After this point no snapshot
        // writes into the fields. The fields keep their last values rather than being reset.
        super.onDetachedFromRecyclerView(recyclerView);
        // The check covers an adapter that detaches before any row was bound, for example with an
        // empty list, when no listener was ever added. Setting the reference back to null makes
        // the next bindItem after reattaching register the listener again.
        if (databaseRef != null) {
            databaseRef.removeEventListener(dataListener);
            databaseRef = null;
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the HomeItem list. The thirty database slots have no effect on how many rows
        // are shown.
        return items.size();
    }

    // Stores url, title and uarray of the entries pk1..pk30 under "links"
    ValueEventListener dataListener = new ValueEventListener() {
        // A value listener receives the entire "links" subtree: once with the current data after
        // it is added, then again after every change anywhere under it. Only children named pk1 to
        // pk30 are read, so any other child, such as pk31, is ignored. getValue returns null for a
        // path that does not exist, so a missing pkN or a missing field leaves that slot null.
        @Override
        public void onDataChange(DataSnapshot snapshot) {

            // These locals share names with the adapter fields and shadow them inside this method.
            // That is why the assignments below must go through HomeAdapter.this; a plain
            // endpoint1 = endpoint1 would only assign the local to itself.
            String endpoint1 = snapshot.child("pk1").child("url").getValue(String.class);
            String endpoint2 = snapshot.child("pk2").child("url").getValue(String.class);
            String endpoint3 = snapshot.child("pk3").child("url").getValue(String.class);
            String endpoint4 = snapshot.child("pk4").child("url").getValue(String.class);
            String endpoint5 = snapshot.child("pk5").child("url").getValue(String.class);
            String endpoint6 = snapshot.child("pk6").child("url").getValue(String.class);
            String endpoint7 = snapshot.child("pk7").child("url").getValue(String.class);
            String endpoint8 = snapshot.child("pk8").child("url").getValue(String.class);
            String endpoint9 = snapshot.child("pk9").child("url").getValue(String.class);
            String endpoint10 = snapshot.child("pk10").child("url").getValue(String.class);
            String endpoint11 = snapshot.child("pk11").child("url").getValue(String.class);
            String endpoint12 = snapshot.child("pk12").child("url").getValue(String.class);
            String endpoint13 = snapshot.child("pk13").child("url").getValue(String.class);
            String endpoint14 = snapshot.child("pk14").child("url").getValue(String.class);
            String endpoint15 = snapshot.child("pk15").child("url").getValue(String.class);
            String endpoint16 = snapshot.child("pk16").child("url").getValue(String.class);
            String endpoint17 = snapshot.child("pk17").child("url").getValue(String.class);
            String endpoint18 = snapshot.child("pk18").child("url").getValue(String.class);
            String endpoint19 = snapshot.child("pk19").child("url").getValue(String.class);
            String endpoint20 = snapshot.child("pk20").child("url").getValue(String.class);
            String endpoint21 = snapshot.child("pk21").child("url").getValue(String.class);
            String endpoint22 = snapshot.child("pk22").child("url").getValue(String.class);
            String endpoint23 = snapshot.child("pk23").child("url").getValue(String.class);
            String endpoint24 = snapshot.child("pk24").child("url").getValue(String.class);
            String endpoint25 = snapshot.child("pk25").child("url").getValue(String.class);
            String endpoint26 = snapshot.child("pk26").child("url").getValue(String.class);
            String endpoint27 = snapshot.child("pk27").child("url").getValue(String.class);
            String endpoint28 = snapshot.child("pk28").child("url").getValue(String.class);
            String endpoint29 = snapshot.child("pk29").child("url").getValue(String.class);
            String endpoint30 = snapshot.child("pk30").child("url").getValue(String.class);

            // Titles are read from the same pkN children as the urls above. For example, pk7's
            // title and pk7's url both land in slot 7.
            String title1 = snapshot.child("pk1").child("title").getValue(String.class);
            String title2 = snapshot.child("pk2").child("title").getValue(String.class);
            String title3 = snapshot.child("pk3").child("title").getValue(String.class);
            String title4 = snapshot.child("pk4").child("title").getValue(String.class);
            String title5 = snapshot.child("pk5").child("title").getValue(String.class);
            String title6 = snapshot.child("pk6").child("title").getValue(String.class);
            String title7 = snapshot.child("pk7").child("title").getValue(String.class);
            String title8 = snapshot.child("pk8").child("title").getValue(String.class);
            String title9 = snapshot.child("pk9").child("title").getValue(String.class);
            String title10 = snapshot.child("pk10").child("title").getValue(String.class);
            String title11 = snapshot.child("pk11").child("title").getValue(String.class);
            String title12 = snapshot.child("pk12").child("title").getValue(String.class);
            String title13 = snapshot.child("pk13").child("title").getValue(String.class);
            String title14 = snapshot.child("pk14").child("title").getValue(String.class);
            String title15 = snapshot.child("pk15").child("title").getValue(String.class);
            String title16 = snapshot.child("pk16").child("title").getValue(String.class);
            String title17 = snapshot.child("pk17").child("title").getValue(String.class);
            String title18 = snapshot.child("pk18").child("title").getValue(String.class);
            String title19 = snapshot.child("pk19").child("title").getValue(String.class);
            String title20 = snapshot.child("pk20").child("title").getValue(String.class);
            String title21 = snapshot.child("pk21").child("title").getValue(String.class);
            String title22 = snapshot.child("pk22").child("title").getValue(String.class);
            String title23 = snapshot.child("pk23").child("title").getValue(String.class);
            String title24 = snapshot.child("pk24").child("title").getValue(String.class);
            String title25 = snapshot.child("pk25").child("title").getValue(String.class);
            String title26 = snapshot.child("pk26").child("title").getValue(String.class);
            String title27 = snapshot.child("pk27").child("title").getValue(String.class);
            String title28 = snapshot.child("pk28").child("title").getValue(String.class);
            String title29 = snapshot.child("pk29").child("title").getValue(String.class);
            String title30 = snapshot.child("pk30").child("title").getValue(String.class);

            // uarray is requested as a String, so each value is stored as the text held at
            // pkN/uarray.
            String uarray1 = snapshot.child("pk1").child("uarray").getValue(String.class);
            String uarray2 = snapshot.child("pk2").child("uarray").getValue(String.class);
            String uarray3 = snapshot.child("pk3").child("uarray").getValue(String.class);
            String uarray4 = snapshot.child("pk4").child("uarray").getValue(String.class);
            String uarray5 = snapshot.child("pk5").child("uarray").getValue(String.class);
            String uarray6 = snapshot.child("pk6").child("uarray").getValue(String.class);
            String uarray7 = snapshot.child("pk7").child("uarray").getValue(String.class);
            String uarray8 = snapshot.child("pk8").child("uarray").getValue(String.class);
            String uarray9 = snapshot.child("pk9").child("uarray").getValue(String.class);
            String uarray10 = snapshot.child("pk10").child("uarray").getValue(String.class);
            String uarray11 = snapshot.child("pk11").child("uarray").getValue(String.class);
            String uarray12 = snapshot.child("pk12").child("uarray").getValue(String.class);
            String uarray13 = snapshot.child("pk13").child("uarray").getValue(String.class);
            String uarray14 = snapshot.child("pk14").child("uarray").getValue(String.class);
            String uarray15 = snapshot.child("pk15").child("uarray").getValue(String.class);
            String uarray16 = snapshot.child("pk16").child("uarray").getValue(String.class);
            String uarray17 = snapshot.child("pk17").child("uarray").getValue(String.class);
            String uarray18 = snapshot.child("pk18").child("uarray").getValue(String.class);
            String uarray19 = snapshot.child("pk19").child("uarray").getValue(String.class);
            String uarray20 = snapshot.child("pk20").child("uarray").getValue(String.class);
            String uarray21 = snapshot.child("pk21").child("uarray").getValue(String.class);
            String uarray22 = snapshot.child("pk22").child("uarray").getValue(String.class);
            String uarray23 = snapshot.child("pk23").child("uarray").getValue(String.class);
            String uarray24 = snapshot.child("pk24").child("uarray").getValue(String.class);
            String uarray25 = snapshot.child("pk25").child("uarray").getValue(String.class);
            String uarray26 = snapshot.child("pk26").child("uarray").getValue(String.class);
            String uarray27 = snapshot.child("pk27").child("uarray").getValue(String.class);
            String uarray28 = snapshot.child("pk28").child("uarray").getValue(String.class);
            String uarray29 = snapshot.child("pk29").child("uarray").getValue(String.class);
            String uarray30 = snapshot.child("pk30").child("uarray").getValue(String.class);

            // All three groups are overwritten on every snapshot, so a slot whose child was
            // deleted goes back to null. No notify call follows, and none is needed: the click
            // handler reads these fields when the tap happens, not when the row is bound, so a tap
            // always uses the newest snapshot.
            HomeAdapter.this.endpoint1 = endpoint1;
            HomeAdapter.this.endpoint2 = endpoint2;
            HomeAdapter.this.endpoint3 = endpoint3;
            HomeAdapter.this.endpoint4 = endpoint4;
            HomeAdapter.this.endpoint5 = endpoint5;
            HomeAdapter.this.endpoint6 = endpoint6;
            HomeAdapter.this.endpoint7 = endpoint7;
            HomeAdapter.this.endpoint8 = endpoint8;
            HomeAdapter.this.endpoint9 = endpoint9;
            HomeAdapter.this.endpoint10 = endpoint10;
            HomeAdapter.this.endpoint11 = endpoint11;
            HomeAdapter.this.endpoint12 = endpoint12;
            HomeAdapter.this.endpoint13 = endpoint13;
            HomeAdapter.this.endpoint14 = endpoint14;
            HomeAdapter.this.endpoint15 = endpoint15;
            HomeAdapter.this.endpoint16 = endpoint16;
            HomeAdapter.this.endpoint17 = endpoint17;
            HomeAdapter.this.endpoint18 = endpoint18;
            HomeAdapter.this.endpoint19 = endpoint19;
            HomeAdapter.this.endpoint20 = endpoint20;
            HomeAdapter.this.endpoint21 = endpoint21;
            HomeAdapter.this.endpoint22 = endpoint22;
            HomeAdapter.this.endpoint23 = endpoint23;
            HomeAdapter.this.endpoint24 = endpoint24;
            HomeAdapter.this.endpoint25 = endpoint25;
            HomeAdapter.this.endpoint26 = endpoint26;
            HomeAdapter.this.endpoint27 = endpoint27;
            HomeAdapter.this.endpoint28 = endpoint28;
            HomeAdapter.this.endpoint29 = endpoint29;
            HomeAdapter.this.endpoint30 = endpoint30;

            // Because titles are the match keys, renaming pkN's title in the database changes
            // which rows open slot N, even though nothing is rebound.
            HomeAdapter.this.title1 = title1;
            HomeAdapter.this.title2 = title2;
            HomeAdapter.this.title3 = title3;
            HomeAdapter.this.title4 = title4;
            HomeAdapter.this.title5 = title5;
            HomeAdapter.this.title6 = title6;
            HomeAdapter.this.title7 = title7;
            HomeAdapter.this.title8 = title8;
            HomeAdapter.this.title9 = title9;
            HomeAdapter.this.title10 = title10;
            HomeAdapter.this.title11 = title11;
            HomeAdapter.this.title12 = title12;
            HomeAdapter.this.title13 = title13;
            HomeAdapter.this.title14 = title14;
            HomeAdapter.this.title15 = title15;
            HomeAdapter.this.title16 = title16;
            HomeAdapter.this.title17 = title17;
            HomeAdapter.this.title18 = title18;
            HomeAdapter.this.title19 = title19;
            HomeAdapter.this.title20 = title20;
            HomeAdapter.this.title21 = title21;
            HomeAdapter.this.title22 = title22;
            HomeAdapter.this.title23 = title23;
            HomeAdapter.this.title24 = title24;
            HomeAdapter.this.title25 = title25;
            HomeAdapter.this.title26 = title26;
            HomeAdapter.this.title27 = title27;
            HomeAdapter.this.title28 = title28;
            HomeAdapter.this.title29 = title29;
            HomeAdapter.this.title30 = title30;

            // After this block, every slot reflects the same snapshot.
            HomeAdapter.this.uarray1 = uarray1;
            HomeAdapter.this.uarray2 = uarray2;
            HomeAdapter.this.uarray3 = uarray3;
            HomeAdapter.this.uarray4= uarray4;
            HomeAdapter.this.uarray5 = uarray5;
            HomeAdapter.this.uarray6 = uarray6;
            HomeAdapter.this.uarray7 = uarray7;
            HomeAdapter.this.uarray8 = uarray8;
            HomeAdapter.this.uarray9 = uarray9;
            HomeAdapter.this.uarray10 = uarray10;
            HomeAdapter.this.uarray11 = uarray11;
            HomeAdapter.this.uarray12 = uarray12;
            HomeAdapter.this.uarray13 = uarray13;
            HomeAdapter.this.uarray14 = uarray14;
            HomeAdapter.this.uarray15 = uarray15;
            HomeAdapter.this.uarray16 = uarray16;
            HomeAdapter.this.uarray17 = uarray17;
            HomeAdapter.this.uarray18 = uarray18;
            HomeAdapter.this.uarray19 = uarray19;
            HomeAdapter.this.uarray20 = uarray20;
            HomeAdapter.this.uarray21 = uarray21;
            HomeAdapter.this.uarray22 = uarray22;
            HomeAdapter.this.uarray23 = uarray23;
            HomeAdapter.this.uarray24 = uarray24;
            HomeAdapter.this.uarray25 = uarray25;
            HomeAdapter.this.uarray26 = uarray26;
            HomeAdapter.this.uarray27 = uarray27;
            HomeAdapter.this.uarray28 = uarray28;
            HomeAdapter.this.uarray29 = uarray29;
            HomeAdapter.this.uarray30 = uarray30;


        }

        // Does nothing on cancellation. The fields keep whatever the last snapshot wrote, or null
        // if none ever arrived.
        @Override
        public void onCancelled(DatabaseError databaseError) {

        }

    };

    /**
     * Binds row data first, makes sure the listener is registered, sets the status label, and
     * finally installs a click handler. The handler looks up the matching database slot only when
     * the tap happens.
     */
    public void bindItem(final HomeViewHolder holder, int position) {
        // position comes from RecyclerView and stays below getItemCount, which is items.size(), so
        // this get stays within the list's bounds.
        final HomeItem item = items.get(position);
        // Sets the title text and the colour filter from the item's state before the thumbnail
        // request starts.
        holder.bind(item);

        // Glide.with(context) ties the request to that context's lifecycle. Calling into on a
        // recycled ImageView replaces the request left there by the row it showed before.
        Glide.with(context).load(item.getThumbnail()).into(holder.thumbnailView);

        // The reference always points at "links". This runs on every bind, so dataListener is
        // registered only on the first bind while the adapter is attached. All rows share the
        // single set of fields that this listener fills.
        if (databaseRef == null) {
            database = FirebaseDatabase.getInstance();

            databaseRef = database.getReference("links");

            // Registration returns at once, and the first snapshot arrives asynchronously. Until
            // then every titleN is null, so tapping an active row finds no match and nothing
            // happens.
            databaseRef.addValueEventListener(dataListener);
        }

        // The status is compared case-sensitively and getStatus must not be null. Only the exact
        // text "Old" hides the label.
        if (item.getStatus().equals("Old")){
            // GONE rather than INVISIBLE, so the hidden label takes no space in the row's layout.
            holder.statusView.setVisibility(View.GONE);
        }
        else {
            // VISIBLE must be set explicitly here, because a recycled holder may still have GONE
            // left over from an "Old" row. Any other status, including an empty string, is shown
            // as its own text.
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText(item.getStatus());
        }

        // A fresh listener is set on every bind and replaces the previous one. A recycled view
        // therefore always acts for the item it now shows, which the listener captures as the
        // final local item.
        holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the exact, case-sensitive state "active" takes this branch, matching the
                // condition HomeViewHolder.bind uses for colour. getState must not be null.
                if (item.getState().equals("active")){

                    if (item.getTitle().equals(title1)){
                        // The toast text is titleN, which equals the item's title at this point.
                        // Example: a row titled "A" with title1 = "A" shows "A" and opens slot 1.
                        Toast.makeText(context.getApplicationContext(), title1, Toast.LENGTH_LONG).show();
                        // The Intent is built from the application context and names BasicActivity
                        // explicitly, so no intent resolution takes place.
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        // The extras are keyed "endpoint", "title" and "uarray". Changing a key
                        // here means the activity must read it under the new name.
                        intent.putExtra("endpoint", endpoint1);
                        intent.putExtra("title", title1);
                        intent.putExtra("uarray", uarray1);
                        // The activity is started on the adapter's own context, not the
                        // application context used to build the Intent.
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title2)){
                        // This slot is reached only after title1 failed to match. Example: a row
                        // titled "B" with title1 = "A" and title2 = "B" fails test 1, passes test
                        // 2, and opens endpoint2, title2 and uarray2.
                        Toast.makeText(context.getApplicationContext(), title2, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint2);
                        intent.putExtra("title", title2);
                        intent.putExtra("uarray", uarray2);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title3)){
                        // Each branch repeats the same toast, Intent and extras pattern, differing
                        // only in its slot number. A change to one branch has to be made in all
                        // thirty to keep them consistent.
                        Toast.makeText(context.getApplicationContext(), title3, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint3);
                        intent.putExtra("title", title3);
                        intent.putExtra("uarray", uarray3);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title4)){
                        Toast.makeText(context.getApplicationContext(), title4, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint4);
                        intent.putExtra("title", title4);
                        intent.putExtra("uarray", uarray4);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title5)){
                        Toast.makeText(context.getApplicationContext(), title5, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint5);
                        intent.putExtra("title", title5);
                        intent.putExtra("uarray", uarray5);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title6)){
                        Toast.makeText(context.getApplicationContext(), title6, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint6);
                        intent.putExtra("title", title6);
                        intent.putExtra("uarray", uarray6);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title7)){
                        Toast.makeText(context.getApplicationContext(), title7, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint7);
                        intent.putExtra("title", title7);
                        intent.putExtra("uarray", uarray7);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title8)){
                        Toast.makeText(context.getApplicationContext(), title8, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint8);
                        intent.putExtra("title", title8);
                        intent.putExtra("uarray", uarray8);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title9)){
                        Toast.makeText(context.getApplicationContext(), title9, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint9);
                        intent.putExtra("title", title9);
                        intent.putExtra("uarray", uarray9);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title10)){
                        // When two slots hold the same title, the lower-numbered one always wins.
                        // Example: if title10 and title14 are both "K", a row titled "K" opens
                        // slot 10, and slot 14 is never reached by that title.
                        Toast.makeText(context.getApplicationContext(), title10, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint10);
                        intent.putExtra("title", title10);
                        intent.putExtra("uarray", uarray10);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title11)){
                        Toast.makeText(context.getApplicationContext(), title11, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint11);
                        intent.putExtra("title", title11);
                        intent.putExtra("uarray", uarray11);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title12)){
                        Toast.makeText(context.getApplicationContext(), title12, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint12);
                        intent.putExtra("title", title12);
                        intent.putExtra("uarray", uarray12);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title13)){
                        Toast.makeText(context.getApplicationContext(), title13, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint13);
                        intent.putExtra("title", title13);
                        intent.putExtra("uarray", uarray13);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title14)){
                        Toast.makeText(context.getApplicationContext(), title14, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint14);
                        intent.putExtra("title", title14);
                        intent.putExtra("uarray", uarray14);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title15)){
                        // A slot whose title is null is skipped rather than matched, so a gap such
                        // as a missing pk15 does not stop the search at pk16 and beyond.
                        Toast.makeText(context.getApplicationContext(), title15, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint15);
                        intent.putExtra("title", title15);
                        intent.putExtra("uarray", uarray15);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title16)){
                        Toast.makeText(context.getApplicationContext(), title16, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint16);
                        intent.putExtra("title", title16);
                        intent.putExtra("uarray", uarray16);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title17)){
                        Toast.makeText(context.getApplicationContext(), title17, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint17);
                        intent.putExtra("title", title17);
                        intent.putExtra("uarray", uarray17);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title18)){
                        Toast.makeText(context.getApplicationContext(), title18, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint18);
                        intent.putExtra("title", title18);
                        intent.putExtra("uarray", uarray18);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title19)){
                        Toast.makeText(context.getApplicationContext(), title19, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint19);
                        intent.putExtra("title", title19);
                        intent.putExtra("uarray", uarray19);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title20)){
                        // Matching is exact and case-sensitive. A row titled "story" does not
                        // match a title20 of "Story" and falls through to later slots.
                        Toast.makeText(context.getApplicationContext(), title20, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint20);
                        intent.putExtra("title", title20);
                        intent.putExtra("uarray", uarray20);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title21)){
                        Toast.makeText(context.getApplicationContext(), title21, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint21);
                        intent.putExtra("title", title21);
                        intent.putExtra("uarray", uarray21);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title22)){
                        Toast.makeText(context.getApplicationContext(), title22, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint22);
                        intent.putExtra("title", title22);
                        intent.putExtra("uarray", uarray22);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title23)){
                        Toast.makeText(context.getApplicationContext(), title23, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint23);
                        intent.putExtra("title", title23);
                        intent.putExtra("uarray", uarray23);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title24)){
                        Toast.makeText(context.getApplicationContext(), title24, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint24);
                        intent.putExtra("title", title24);
                        intent.putExtra("uarray", uarray24);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title25)){
                        // A row's title must match one of the thirty database titles, not its own
                        // position. Row order in the list and slot numbers are independent.
                        Toast.makeText(context.getApplicationContext(), title25, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint25);
                        intent.putExtra("title", title25);
                        intent.putExtra("uarray", uarray25);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title26)){
                        Toast.makeText(context.getApplicationContext(), title26, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint26);
                        intent.putExtra("title", title26);
                        intent.putExtra("uarray", uarray26);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title27)){
                        Toast.makeText(context.getApplicationContext(), title27, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint27);
                        intent.putExtra("title", title27);
                        intent.putExtra("uarray", uarray27);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title28)){
                        Toast.makeText(context.getApplicationContext(), title28, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint28);
                        intent.putExtra("title", title28);
                        intent.putExtra("uarray", uarray28);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title29)){
                        Toast.makeText(context.getApplicationContext(), title29, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint29);
                        intent.putExtra("title", title29);
                        intent.putExtra("uarray", uarray29);
                        context.startActivity(intent);
                    }

                    else if (item.getTitle().equals(title30)){
                        // This is the last slot tested. If no title from 1 to 30 matches, the
                        // chain ends with no toast and no activity, and the tap has no visible
                        // effect.
                        Toast.makeText(context.getApplicationContext(), title30, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context.getApplicationContext(), BasicActivity.class);
                        intent.putExtra("endpoint", endpoint30);
                        intent.putExtra("title", title30);
                        intent.putExtra("uarray", uarray30);
                        context.startActivity(intent);
                    }

                }

                else {
                    // An inactive row never consults the database slots. It only shows its own
                    // title followed by " coming soon". Example: title "Ramayan" with state
                    // "inactive" shows "Ramayan coming soon".
                    Toast.makeText(context.getApplicationContext(),item.getTitle() + " coming soon",
                            Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter. The three views are
     * looked up once per inflated row and reused through every rebind.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView thumbnailView;
        public TextView statusView;

        public HomeViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in list_item_home; findViewById returns null for an id the layout
            // lacks.
            titleView = itemView.findViewById(R.id.title_home);
            thumbnailView = itemView.findViewById(R.id.thumbnail_home);
            statusView = itemView.findViewById(R.id.status_home);
        }

        /**
         * Called from bindItem on every bind. It sets both the title and the filter each time,
         * because the holder may still carry values from the row it showed before.
         */
        public void bind(final HomeItem item) {
            titleView.setText(item.getTitle());

            ColorMatrixColorFilter greyscaleFilter;

            // Inactive items are shown in greyscale
            if (!item.getState().equals("active")) {
                // setSaturation(0) removes all colour, leaving only the brightness of each pixel.
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                greyscaleFilter = new ColorMatrixColorFilter(matrix);
            } else {
                // setSaturation(1) builds a matrix that leaves colours unchanged. Setting it
                // explicitly clears any greyscale left on a recycled view by an inactive row.
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(1);
                greyscaleFilter = new ColorMatrixColorFilter(matrix);
            }

            // The filter stays on the ImageView, so it also applies to the thumbnail Glide sets
            // after this method returns.
            thumbnailView.setColorFilter(greyscaleFilter);

        }
    }
}
