/*
 * Builds the picker screen from three lists: a horizontal strip of folders, a four-column grid of
 * the shown folder's pictures, and a three-column grid of the chosen pictures. The listeners link
 * the adapters so that a tap in one redraws another. A folder tap redraws the picture grid, a
 * picture tap redraws the chosen grid, and a tap in the chosen grid redraws the picture grid and
 * its counts. A drag helper on the chosen grid swaps two entries, and the done button returns to
 * the output screen.
 */
package music.video.photoslideshowmaker.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FolderImagesAdapter;
import app.adapters.FolderListAdapter;
import app.adapters.ItemClickListener;
import app.adapters.SelectedImageAdapter;
import base.BaseActivity;
import music.video.photoslideshowmaker.R;

/**
 * Picks the pictures of the slideshow: the folders, the chosen folder's pictures and the chosen
 * pictures, which a drag reorders.
 */
public class ImagePickerClass extends BaseActivity {

    public boolean isEditMode;
    private FolderImagesAdapter folderImagesAdapter;
    private SelectedImageAdapter selectedImageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_picker);
        // This is false when the extra is absent. MainOutPutClass sends true when it reopens the
        // picker from its edit button.
        isEditMode = getIntent().getBooleanExtra("isEditMode", false);

        // Each adapter is given this activity. The listeners set below only call
        // notifyDataSetChanged and change no data themselves.
        FolderListAdapter folderListAdapter = new FolderListAdapter(this);
        folderImagesAdapter = new FolderImagesAdapter(this);
        selectedImageAdapter = new SelectedImageAdapter(this);

        RecyclerView folderList = findViewById(R.id.rvFolders);
        folderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        folderList.setAdapter(folderListAdapter);
        RecyclerView folderImages = findViewById(R.id.rvImages);
        folderImages.setLayoutManager(new GridLayoutManager(this, 4));
        folderImages.setAdapter(folderImagesAdapter);
        RecyclerView selectedImages = findViewById(R.id.rvSelected);
        selectedImages.setLayoutManager(new GridLayoutManager(this, 3));
        selectedImages.setAdapter(selectedImageAdapter);

        folderListAdapter.setOnItemClickListener(new ItemClickListener<Object>() {
            @Override
            public void onItemClick(View view, Object item) {
                // The whole picture grid is redrawn because the tap can change which folder's
                // pictures it shows.
                folderImagesAdapter.notifyDataSetChanged();
            }
        });
        folderImagesAdapter.setOnItemClickListener(new ItemClickListener<Object>() {
            @Override
            public void onItemClick(View view, Object item) {
                // A tap on a picture can add an entry to the chosen list, so the chosen grid is
                // redrawn in full.
                selectedImageAdapter.notifyDataSetChanged();
            }
        });
        selectedImageAdapter.setOnItemClickListener(new ItemClickListener<Object>() {
            @Override
            public void onItemClick(View view, Object item) {
                // The counts over the folder's pictures change
                folderImagesAdapter.notifyDataSetChanged();
            }
        });

        // Dragging a chosen picture onto another swaps the two
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            // The drag flags allow all four directions and the swipe flags are 0, so rows can be
            // moved but never swiped away.
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                // This swaps by the adapter positions of the moment and runs once for each target
                // passed over. Returning true tells the helper that the move happened, so it keeps
                // tracking the dragged row.
                selectedImageAdapter.swapItems(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            // This is left empty because the zero swipe flags mean it is never reached.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(selectedImages);

        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ImagePickerClass.this, MainOutPutClass.class);
                // CLEAR_TOP returns the stack to an output screen already in it and closes this
                // picker and anything above that screen. Switching back and forth with the edit
                // button therefore does not pile up screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }
}
