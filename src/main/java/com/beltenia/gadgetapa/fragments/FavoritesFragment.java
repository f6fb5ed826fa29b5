/*
 * Shows the favorites stored in the local database as a list, and rebuilds that list and its
 * adapter whenever the activity-scoped shared view model posts request code 1. onCreateView
 * creates the database helper and finds the list before requestInitializeData runs, because that
 * method reads both. Tapping a row opens the video screen with the row's fields as intent extras.
 * The second row callback opens an options sheet with the same fields plus the row's position,
 * written into one reused bundle.
 */
package com.beltenia.gadgetapa.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltenia.gadgetapa.R;
import com.beltenia.gadgetapa.activities.MainActivity;
import com.beltenia.gadgetapa.activities.VideoActivity;
import com.beltenia.gadgetapa.adapters.FavoritesAdapter;
import com.beltenia.gadgetapa.databases.FavoritesDatabase;
import com.beltenia.gadgetapa.models.Favorites;
import com.beltenia.gadgetapa.models.SharedViewModel;
import com.beltenia.gadgetapa.sheets.FavoriteMoreOptionsBottomSheetModal;

import java.util.List;

public class FavoritesFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Root view kept as a field so that requestInitializeData can find the empty-state view later,
     * including on reloads triggered by the view model.
     */
    View view;
    private FavoritesAdapter adapter;
    /**
     * Replaced with a fresh list from the database on every load, not refilled in place.
     */
    private List<Favorites> favoritesList;
    FavoritesDatabase favoritesDatabase;
    /**
     * Created once per view and handed to every options sheet, so each sheet's keys overwrite
     * those written for the previous row.
     */
    Bundle bundle;

    /**
     * Obtained through the activity's ViewModelProvider, so other components of the same activity
     * share this instance and its request code.
     */
    SharedViewModel sharedViewModel;

    public FavoritesFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_favorites, container, false);
        bundle = new Bundle();

        view.findViewById(R.id.open_navigation_drawer).setOnClickListener(v ->
                ((MainActivity) requireActivity()).drawer.openDrawer(Gravity.START)
        );

        // Must exist before requestInitializeData is called, since that method reads all rows from
        // it.
        favoritesDatabase = new FavoritesDatabase(requireContext());
        recyclerView = view.findViewById(R.id.favorites_list);

        requestInitializeData();

        sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
            // Only value 1 triggers a reload: the old list is cleared and the adapter notified
            // before a new list and a new adapter are built; any other value is ignored.
            sharedViewModel.getRequestCode().observe(requireActivity(), integer -> {
                if (integer == 1) {
                    favoritesList.clear();
                    adapter.notifyDataSetChanged();
                    requestInitializeData();
                }
            });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads all favorites into a new list and binds a new adapter to it, so the adapter never
     * shares a list with an earlier load.
     */
    private void requestInitializeData() {
        favoritesList = favoritesDatabase.getAllData();

        Cursor contents = favoritesDatabase.getListContents();
        // The row count comes from a separate cursor, which is closed right after this check so it
        // does not stay open.
        if(contents.getCount() == 0) {
            view.findViewById(R.id.no_favorites).setVisibility(View.VISIBLE);
        }
        contents.close();

        // Initialize the adapter and pass in the list of favorites
        adapter = new FavoritesAdapter(requireContext(), favoritesList, favorites -> {

            Intent intent = new Intent(requireContext(), VideoActivity.class);
            intent.putExtra("VIDEO_ID", favorites.getVideo_id());
            intent.putExtra("VIDEO_THUMBNAIL", favorites.getVideo_thumbnail());
            intent.putExtra("VIDEO_TITLE", favorites.getVideo_title());
            intent.putExtra("VIDEO_DESCRIPTION", favorites.getVideo_description());
            intent.putExtra("VIDEO_DATE", favorites.getVideo_date());
            startActivity(intent);
        }, (favorites, position) -> {
            bundle.putString("VIDEO_ID", favorites.getVideo_id());
            bundle.putString("VIDEO_THUMBNAIL", favorites.getVideo_thumbnail());
            bundle.putString("VIDEO_TITLE", favorites.getVideo_title());
            bundle.putString("VIDEO_DESCRIPTION", favorites.getVideo_description());
            bundle.putString("VIDEO_DATE", favorites.getVideo_date());
            bundle.putInt("VIDEO_POSITION", position);
            FavoriteMoreOptionsBottomSheetModal modal = new FavoriteMoreOptionsBottomSheetModal();
            modal.setArguments(bundle);
            // Showing the sheet through the child fragment manager places it under this fragment
            // rather than the activity.
            modal.show(getChildFragmentManager(), "TAG");
        });

        // Attach the adapter to the recyclerview to populate items
        recyclerView.setAdapter(adapter);

        // create a list layout
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(linearLayoutManager);
    }


}
