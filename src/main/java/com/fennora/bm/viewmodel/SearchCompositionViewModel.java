/*
 * Pages search results through SearchRepository for two search types, compositions and audio, and
 * both share one page counter. A refresh call resets the counter to 1, and any other call advances
 * it before the request is made. Only the audio search checks hasMoreData, which setHasMoreData
 * sets by comparing the counter with a given page number. When hasMoreData is false, that call
 * returns a LiveData that never emits instead of asking the repository. openAudio opens the course
 * detail screen for one audio item.
 */
package com.fennora.bm.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.elnoren.network.ApiResponse;
import com.fennora.bm.activity.CourseDetailActivity;
import com.fennora.bm.activity.FindSearchActivity;
import com.fennora.bm.bean.SearchAudioResponse;
import com.fennora.bm.bean.SearchCompositionResponse;
import com.fennora.bm.repository.SearchRepository;

public class SearchCompositionViewModel extends AndroidViewModel {
    private SearchRepository mSearchCompositionRepository;

    /**
     * Shared by both search methods, so each non-refresh call of either one moves the same counter
     * forward.
     */
    private int mCurrentPage = 1;

    /**
     * 是否还有更多数据
     */
    private boolean hasMoreData = true;

    public SearchCompositionViewModel(@NonNull Application application) {
        super(application);
        mSearchCompositionRepository = new SearchRepository(application);
    }

    public LiveData<ApiResponse<SearchCompositionResponse>> getCompositionSearchList(String userId, String searchContent,
                                                                                     boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        return mSearchCompositionRepository.getCompositionSearchList(userId, searchContent, mCurrentPage);
    }

    public LiveData<ApiResponse<SearchAudioResponse>> getAudioSearchList(String userId, String searchContent,
                                                                         boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
            // Called after the reset, so 1 > 1 is false and hasMoreData becomes true again.
            setHasMoreData(1);
        } else {
            mCurrentPage++;
        }
        if (!isHasMoreData()) {
            // A MediatorLiveData with no sources never emits, and the counter has still been
            // advanced above.
            return new MediatorLiveData<>();
        }
        return mSearchCompositionRepository.getAudioSearchList(userId, searchContent, mCurrentPage);
    }

    public LiveData<String> getUserId() {
        return mSearchCompositionRepository.getUserId();
    }

    /**
     * 是否有更多数据
     */
    public boolean isHasMoreData() {
        return hasMoreData;
    }

    /**
     * 设置是否有更多数据
     */
    public void setHasMoreData(int pagenum) {
        // With mCurrentPage at 3, a pagenum of 2 turns hasMoreData off, while 3 or more keeps it
        // on.
        if (mCurrentPage > pagenum) {
            hasMoreData = false;
        } else {
            hasMoreData = true;
        }
    }

    public void openAudio(FindSearchActivity activity, SearchAudioResponse.ListBean.AudioListBean audio) {
        // The detail screen receives only the audio id, under the extra key audio_id.
        activity.startActivity(new Intent(activity, CourseDetailActivity.class).putExtra("audio_id",
                audio.getAudio_id()));
    }
}
