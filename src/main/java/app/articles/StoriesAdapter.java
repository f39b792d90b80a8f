/*
 * Shows a list of story items as image-and-title rows and, when a row's image is tapped while
 * online, opens Stories_Rssb with the link, title and app link id of the story whose title
 * matches. Those values come from the Firebase Realtime Database node "links", read by
 * storiesListener into thirty fields. The listener is registered when the first view holder is
 * created and removed when the adapter is detached. Taps only lead anywhere once onDataChange has
 * filled the titles; until then every tap silently returns.
 */
package app.articles;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.List;

import fenbedor.pauranik.kahaniya.hindi.CheckInternet.ConnectivityReceiver;
import fenbedor.pauranik.kahaniya.hindi.R;
import fenbedor.pauranik.kahaniya.hindi.Stories_Rssb;

public class StoriesAdapter extends RecyclerView.Adapter {

    /**
     * Each element must be a StoryItem, because onBindViewHolder casts it; any other type throws
     * ClassCastException there.
     */
    private List items;
    /**
     * Builds the Intent, starts the activity and shows the offline Toast; inflation uses the
     * parent's context instead.
     */
    private Context context;
    FirebaseDatabase database;
    /**
     * Null means no listener is registered: onCreateViewHolder sets it, and
     * onDetachedFromRecyclerView clears it so a re-attach registers again.
     */
    DatabaseReference linksReference;

    /**
     * Each of the ten groups holds one story read from child "us_stories_N". A value stays null
     * until the first snapshot arrives, or when that child is missing.
     */
    private String story1AppLinkId;
    private String story1Title;
    private String story1Link;

    private String story2AppLinkId;
    private String story2Title;
    private String story2Link;

    private  String story3AppLinkId;
    private String story3Title;
    private String story3Link;

    private String story4AppLinkId;
    private String story4Title;
    private String story4Link;

    private String story5AppLinkId;
    private String story5Title;
    private String story5Link;

    private String story6AppLinkId;
    private String story6Title;
    private String story6Link;

    private String story7AppLinkId;
    private String story7Title;
    private String story7Link;

    private  String story8AppLinkId;
    private String story8Title;
    private String story8Link;

    private String story9AppLinkId;
    private String story9Title;
    private String story9Link;

    private String story10AppLinkId;
    private String story10Title;
    private String story10Link;

    public StoriesAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The row count comes only from items, not from how many stories Firebase returned.
        return  items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final StoryItem item = (StoryItem) items.get(position);

        StoryViewHolder storyHolder = (StoryViewHolder) holder;
        // Picasso loads the image asynchronously, so the row may show without its picture at
        // first.
        Picasso.get().load(item.getImageUrl()).into(storyHolder.imageView);
        storyHolder.titleView.setText(item.getTitle());

        // Binding sets a new listener each time, so a recycled holder drops the previous row's
        // listener and captures the current item.
        storyHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked at tap time, not at bind time.
                if(ConnectivityReceiver.isConnected()) {
                    // Opens the story whose title matches this item.
                    Intent intent = new Intent(context, Stories_Rssb.class);
                    // Titles are compared in order 1 to 10 and the first match wins. If
                    // story3Title and story7Title were both equal to this item's title, story 3's
                    // extras are sent. item.getTitle() must be non-null, while the stored titles
                    // may be null because equals(null) is false.
                    if(item.getTitle().equals(story1Title)){
                        intent.putExtra("user", story1Link);
                        intent.putExtra("title", story1Title);
                        intent.putExtra("app_link_id", story1AppLinkId);
                    }else if(item.getTitle().equals(story2Title)){
                        intent.putExtra("user", story2Link);
                        intent.putExtra("title", story2Title);
                        intent.putExtra("app_link_id", story2AppLinkId);
                    }else if(item.getTitle().equals(story3Title)){
                        intent.putExtra("user", story3Link);
                        intent.putExtra("title", story3Title);
                        intent.putExtra("app_link_id", story3AppLinkId);
                    }else if(item.getTitle().equals(story4Title)){
                        intent.putExtra("user", story4Link);
                        intent.putExtra("title", story4Title);
                        intent.putExtra("app_link_id", story4AppLinkId);
                    }else if(item.getTitle().equals(story5Title)){
                        intent.putExtra("user", story5Link);
                        intent.putExtra("title", story5Title);
                        intent.putExtra("app_link_id", story5AppLinkId);
                    }else if(item.getTitle().equals(story6Title)){
                        intent.putExtra("user", story6Link);
                        intent.putExtra("title", story6Title);
                        intent.putExtra("app_link_id", story6AppLinkId);
                    }else if(item.getTitle().equals(story7Title)){
                        intent.putExtra("user", story7Link);
                        intent.putExtra("title", story7Title);
                        intent.putExtra("app_link_id", story7AppLinkId);
                    }else if(item.getTitle().equals(story8Title)){
                        intent.putExtra("user", story8Link);
                        intent.putExtra("title", story8Title);
                        intent.putExtra("app_link_id", story8AppLinkId);
                    }else if(item.getTitle().equals(story9Title)){
                        intent.putExtra("user", story9Link);
                        intent.putExtra("title", story9Title);
                        intent.putExtra("app_link_id", story9AppLinkId);
                    }else if(item.getTitle().equals(story10Title)){
                        intent.putExtra("user", story10Link);
                        intent.putExtra("title", story10Title);
                        intent.putExtra("app_link_id", story10AppLinkId);
                    }else {
                        // No stored title matched, including before any Firebase data arrives, so
                        // nothing is started and no message is shown.
                        return;
                    }
                    // Runs only after one branch above has put all three extras.
                    context.startActivity(intent);
                }else {
                    // Shown instead of opening anything when there is no connection.
                    Toast.makeText(context, "Sorry! No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_stories, parent, false);

        // This runs for every holder the list creates, so the listener is registered only for the
        // first one while the adapter is attached.
        if (linksReference == null) {
            database = FirebaseDatabase.getInstance();
            // All ten stories are read from this one node.
            linksReference = database.getReference("links");
            // A value listener fires once with the current data and again on every later change.
            // The fields therefore always hold the latest snapshot while it stays registered.
            linksReference.addValueEventListener(storiesListener);
        }

        return new StoryViewHolder(v);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The null check makes a detach before any holder was created do nothing.
        if (linksReference != null) {
            linksReference.removeEventListener(storiesListener);
            // Resetting to null lets onCreateViewHolder register the listener again if the adapter
            // is attached once more.
            linksReference = null;
        }
    }

    /**
     * Holds the two views of one row so binding does not repeat findViewById.
     */
    public class StoryViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        public ImageView imageView;

        public StoryViewHolder(View itemView) {
            super(itemView);

            // Tapping this image, not the title text, is what opens a story.
            imageView = itemView.findViewById(R.id.user_stories_dyna);
            titleView = itemView.findViewById(R.id.user_stories_text_dyna);
        }
    }

    // Reads the app link id, title and link of the ten stories stored under "links".
    ValueEventListener storiesListener = new ValueEventListener() {
        // Overwrites all thirty fields from one snapshot. It does not notify the adapter, so the
        // visible rows stay the same and only the targets of later taps change.
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {

            // A missing "us_stories_N" child or field yields null, which leaves that story
            // unmatchable in onClick.
            story1AppLinkId = dataSnapshot.child("us_stories_1").child("app_link_id").getValue(String.class);
            story1Title = dataSnapshot.child("us_stories_1").child("title").getValue(String.class);
            story1Link = dataSnapshot.child("us_stories_1").child("link").getValue(String.class);

            story2AppLinkId = dataSnapshot.child("us_stories_2").child("app_link_id").getValue(String.class);
            story2Title = dataSnapshot.child("us_stories_2").child("title").getValue(String.class);
            story2Link = dataSnapshot.child("us_stories_2").child("link").getValue(String.class);

            story3AppLinkId = dataSnapshot.child("us_stories_3").child("app_link_id").getValue(String.class);
            story3Title = dataSnapshot.child("us_stories_3").child("title").getValue(String.class);
            story3Link = dataSnapshot.child("us_stories_3").child("link").getValue(String.class);

            story4AppLinkId = dataSnapshot.child("us_stories_4").child("app_link_id").getValue(String.class);
            story4Title = dataSnapshot.child("us_stories_4").child("title").getValue(String.class);
            story4Link = dataSnapshot.child("us_stories_4").child("link").getValue(String.class);

            story5AppLinkId = dataSnapshot.child("us_stories_5").child("app_link_id").getValue(String.class);
            story5Title = dataSnapshot.child("us_stories_5").child("title").getValue(String.class);
            story5Link = dataSnapshot.child("us_stories_5").child("link").getValue(String.class);

            story6AppLinkId = dataSnapshot.child("us_stories_6").child("app_link_id").getValue(String.class);
            story6Title = dataSnapshot.child("us_stories_6").child("title").getValue(String.class);
            story6Link = dataSnapshot.child("us_stories_6").child("link").getValue(String.class);

            story7AppLinkId = dataSnapshot.child("us_stories_7").child("app_link_id").getValue(String.class);
            story7Title = dataSnapshot.child("us_stories_7").child("title").getValue(String.class);
            story7Link = dataSnapshot.child("us_stories_7").child("link").getValue(String.class);

            story8AppLinkId = dataSnapshot.child("us_stories_8").child("app_link_id").getValue(String.class);
            story8Title = dataSnapshot.child("us_stories_8").child("title").getValue(String.class);
            story8Link = dataSnapshot.child("us_stories_8").child("link").getValue(String.class);

            story9AppLinkId = dataSnapshot.child("us_stories_9").child("app_link_id").getValue(String.class);
            story9Title = dataSnapshot.child("us_stories_9").child("title").getValue(String.class);
            story9Link = dataSnapshot.child("us_stories_9").child("link").getValue(String.class);

            story10AppLinkId = dataSnapshot.child("us_stories_10").child("app_link_id").getValue(String.class);
            story10Title = dataSnapshot.child("us_stories_10").child("title").getValue(String.class);
            story10Link = dataSnapshot.child("us_stories_10").child("link").getValue(String.class);
        }

        // A cancelled read leaves the fields with whatever values the last snapshot set.
        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };
}
