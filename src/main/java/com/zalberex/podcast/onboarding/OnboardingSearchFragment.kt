/*
 * Onboarding search page. Typed queries are debounced by 300 ms and sent to an activity-scoped
 * view model, whose screen state switches between the title, the progress bar and the result list.
 * Picking a result turns it into a selected, loading SuggestedPodcast, hands it to the host
 * OnboardingGridActivity and resets the search. The binding exists only between onCreateView and
 * onDestroyView, and the pending debounce job is cancelled at that point too. clear() reads both
 * binding and viewModel, so it only works after onViewCreated.
 */
package com.zalberex.podcast.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalberex.podcast.onboarding.api.OnboardingRepository
import com.zalberex.podcast.onboarding.api.model.Podcast
import com.zalberex.podcast.onboarding.databinding.FragmentOnboardingSearchBinding
import com.zalberex.podcast.onboarding.ui.model.SuggestedPodcast
import com.zalberex.podcast.onboarding.ui.search.SearchResultsAdapter
import com.zalberex.podcast.onboarding.ui.viewmodel.OnboardingSearchScreenState
import com.zalberex.podcast.onboarding.ui.viewmodel.OnboardingSearchViewModel
import com.zalberex.podcast.onboarding.ui.viewmodel.OnboardingSearchViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OnboardingSearchFragment : Fragment(), SearchResultsAdapter.OnSearchResultSelected {

    private var _binding: FragmentOnboardingSearchBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = checkNotNull(_binding)

    /**
     * Created with the fragment, not with its view, so it outlives view recreation; clear() is
     * what empties it.
     */
    private val adapter = SearchResultsAdapter(this)
    /**
     * Holds the pending debounced search; every text change cancels it and puts a new one in its
     * place.
     */
    var queryTextChangedJob: Job? = null

    /**
     * Assigned in onViewCreated; the query listener, the navigation click and clear() all read it.
     */
    internal lateinit var viewModel: OnboardingSearchViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOnboardingSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must be cancelled before the binding is dropped: the job runs on GlobalScope, not the
        // view lifecycle, and its clear() call would otherwise reach a null binding.
        queryTextChangedJob?.cancel()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationIcon(R.drawable.search_back)
        binding.toolbar.setNavigationOnClickListener {
            clear()
            (requireActivity() as OnboardingGridActivity).hideSearchAndShowRegularGrid()
        }

        // Looks up the AppCompat SearchView's close button by its library id so its icon can be
        // replaced.
        val imageView = binding.toolbar.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
        imageView.setImageResource(R.drawable.search_clear)

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // An empty query is cleared at once and again when the delayed job runs.
                if (newText == null || newText.isEmpty()) {
                    clear()
                }

                queryTextChangedJob?.cancel()
                // Example: typing "ab" quickly launches a job for "a", which is cancelled by "b",
                // so only "ab" reaches search, 300 ms after the last keystroke.
                queryTextChangedJob = GlobalScope.launch(Dispatchers.Main) {
                    delay(300)
                    if (newText != null && newText.isNotEmpty()) {
                        viewModel.search(newText)
                    } else {
                        clear()
                    }
                }
                // Returning false keeps the SearchView's default handling.
                return false
            }

        })
        binding.searchView.setOnQueryTextFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                showInputMethod(view.findFocus())
            }
        }
        binding.regularRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.regularRecyclerView.adapter = adapter

        // The view model is scoped to the activity, so its state survives this fragment's view;
        // the factory receives the OnboardingRepository object and the IO dispatcher.
        viewModel = ViewModelProviders.of(
            requireActivity(),
            OnboardingSearchViewModelFactory(
                OnboardingRepository,
                Dispatchers.IO
            )
        )[OnboardingSearchViewModel::class.java]

        // Observing with viewLifecycleOwner stops updates once onDestroyView has cleared the
        // binding.
        viewModel.screenState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is OnboardingSearchScreenState.EmptyState -> {
                    binding.title.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                    binding.regularRecyclerView.visibility = View.GONE
                }

                is OnboardingSearchScreenState.Loading -> {
                    binding.title.visibility = View.GONE
                    binding.progressBar.visibility = View.VISIBLE
                    binding.regularRecyclerView.visibility = View.GONE
                }

                is OnboardingSearchScreenState.Ready -> {
                    // A search still running when the query was emptied answers late; the empty
                    // query keeps its empty state.
                    if (binding.searchView.query.isNullOrEmpty()) return@Observer
                    binding.title.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE
                    binding.regularRecyclerView.visibility = View.VISIBLE
                    adapter.updateResults(state.result)
                }

                is OnboardingSearchScreenState.Error -> {
                    binding.title.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE
                    binding.regularRecyclerView.visibility = View.GONE
                }
            }
        })
    }

    /**
     * setQuery fires onQueryTextChange with empty text, which calls clear() again and schedules
     * one more delayed clear; the repeat call does not loop because the query is already empty by
     * then.
     */
    internal fun clear() {
        adapter.clear()
        viewModel.clear()
        val currentQuery = binding.searchView.query
        if (currentQuery != null && currentQuery.isNotEmpty()) {
            binding.searchView.setQuery("", false)
        }
        binding.searchView.clearFocus()
    }

    override fun onSelected(result: Podcast) {
        val podcast = SuggestedPodcast(result)
        podcast.isSelected = true
        podcast.isLoading = true
        // The tag is the first genre's name; with no genres, the tag is left as it was.
        if (result.genres.isNotEmpty()) {
            podcast.tag = result.genres.first().name
        }

        (activity as OnboardingGridActivity).onSelectedFromSearch(podcast)

        // Runs after the podcast has been handed to the activity, and resets the search for the
        // next query.
        clear()
    }

    fun onVisible() {
        // Gaining focus fires the focus listener set in onViewCreated, which shows the keyboard.
        binding.searchView.requestFocus()
    }

    private fun showInputMethod(view: View) {
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, 0)
    }

}
