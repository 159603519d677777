/*
 * Builds a vertical list of videos from the logged-in session's data. onCreateView reads each
 * entry of LoginModel's video array and takes its name, category and linkcode into a videomodel.
 * It then hands the list to VideoAdapter together with the context and the activity.
 */
package com.fenverix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.business.fenverix.model.LoginModel;
import com.business.fenverix.model.videomodel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoListFragment extends Fragment {

    public VideoListBinding binding;

    public ArrayList<videomodel> videoList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding= VideoListBinding.inflate(inflater,container,false);
        // Any exception, such as a missing key in one entry, is caught below, and the layout
        // manager and adapter are then never set, so the screen shows an empty list.
        try{
            videoList = new ArrayList<>();

            JSONArray videos = LoginModel.getInstance().getVideos();
            for(int i = 0; i < videos.length(); i++){
                JSONObject video = videos.getJSONObject(i);

                String name = video.getString("name");
                String category = video.getString("category");
                String link = video.getString("linkcode");

                videomodel model = new videomodel(name, category, link);
                videoList.add(model);
            }

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            binding.recyclerView.setAdapter(new VideoAdapter(getContext(), getActivity(), videoList));

        }catch (Exception e){
            e.printStackTrace();
        }


        return  binding.getRoot();
    }
}
