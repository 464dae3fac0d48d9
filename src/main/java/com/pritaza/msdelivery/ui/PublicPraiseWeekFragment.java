/*
 * Shows a per-rating breakdown screen built from the fragment_public_praise layout. onCreateView
 * inflates the layout, and onViewCreated then finds the order-count labels, the no-data labels,
 * the row containers and six bar views (five to one star, plus not evaluated). Every bar gets the
 * same progress, WeightUtil pass, color string and horizontal orientation. onResume and onPause
 * bracket the visible period with Umeng page start and end events named PublicPraiseWeekFragment.
 */
package com.pritaza.msdelivery.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.util.WeightUtil;
import com.pritaza.msdelivery.view.HorizontalScrollView;
import com.umeng.analytics.MobclickAgent;

public class PublicPraiseWeekFragment extends Fragment {
	/**
	 * Bar views for the five rating rows and the not-evaluated row; each is configured once in
	 * onViewCreated with identical settings.
	 */
	private HorizontalScrollView fiveStarHSV, fourStarHSV, threeStarHSV,
			twoStarHSV, oneStarHSV, notEvaluatedHSV;

	/**
	 * Per-row order-count and no-data labels, resolved from the inflated layout in onViewCreated
	 * and null before that call.
	 */
	private TextView tvFiveStarOrderNumber, tvFourStarOrderNumber,
			tvThreeStarOrderNumber, tvTwoStarOrderNumber,
			tvOneStarOrderNumber, tvNotEvaluatedOrderNumber,tvFiveStarNoData,tvFourStarNoData,
			tvThreeStarNoData,tvTwoStarNoData,tvOneStarNoData,tvNotEvaluatedNoData;

	private RelativeLayout rlFiveStar, rlFourStar, rlThreeStar, rlTwoStar,
			rlOneStar, rlNotEvaluated;


    /**
     * Inflates without a parent, so layout_* attributes on the layout's root element are ignored;
     * the annotation silences the lint warning about that null root, and the fragment framework
     * attaches the returned view itself.
     */
    @SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_public_praise, null);
	}

	@Override
	public void onPause() {
		// The page name must match the one passed to onPageStart in onResume so Umeng can pair the
		// two events.
		MobclickAgent.onPageEnd("PublicPraiseWeekFragment");
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart("PublicPraiseWeekFragment");
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Runs after onCreateView has returned the inflated view, so every lookup below searches
		// that layout; an id of a different widget type fails at the cast with ClassCastException.
		super.onViewCreated(view, savedInstanceState);

        tvFiveStarOrderNumber = (TextView) view
                .findViewById(R.id.tvFiveStarOrderNumber);
        tvFourStarOrderNumber = (TextView) view
                .findViewById(R.id.tvFourStarOrderNumber);
        tvThreeStarOrderNumber = (TextView) view
                .findViewById(R.id.tvThreeStarOrderNumber);
        tvTwoStarOrderNumber = (TextView) view
                .findViewById(R.id.tvTwoStarOrderNumber);
        tvOneStarOrderNumber = (TextView) view
                .findViewById(R.id.tvOneStarOrderNumber);
        tvNotEvaluatedOrderNumber = (TextView) view
                .findViewById(R.id.tvNotEvaluatedOrderNumber);
        tvFiveStarNoData=(TextView) view.findViewById(R.id.tvFiveStarNoData);
        tvFourStarNoData=(TextView) view.findViewById(R.id.tvFourStarNoData);
        tvThreeStarNoData=(TextView) view.findViewById(R.id.tvThreeStarNoData);
        tvTwoStarNoData=(TextView) view.findViewById(R.id.tvTwoStarNoData);
        tvOneStarNoData=(TextView) view.findViewById(R.id.tvOneStarNoData);
        tvNotEvaluatedNoData=(TextView) view.findViewById(R.id.tvNotEvaluatedNoData);

        rlFiveStar = (RelativeLayout) view.findViewById(R.id.rlFiveStar);
        rlFourStar = (RelativeLayout) view.findViewById(R.id.rlFourStar);
        rlThreeStar = (RelativeLayout) view.findViewById(R.id.rlThreeStar);
        rlTwoStar = (RelativeLayout) view.findViewById(R.id.rlTwoStar);
        rlOneStar = (RelativeLayout) view.findViewById(R.id.rlOneStar);
        rlNotEvaluated = (RelativeLayout) view
                .findViewById(R.id.rlNotEvaluated);

        // Each bar goes through the same four steps in the same order: progress 1.0, a fresh
        // WeightUtil built from the host activity, the shared color string, then horizontal
        // orientation. getActivity is non-null here because the view only exists while the
        // fragment is attached, and a missing id would make findViewById return null so the next
        // call throws.
        fiveStarHSV = (HorizontalScrollView) view
                .findViewById(R.id.fiveStarHSV);
        fiveStarHSV.setProgress(1.0);
        new WeightUtil(getActivity()).apply(fiveStarHSV);
        fiveStarHSV.setRateBackgroundColor("#2fb3f6");
        fiveStarHSV.setOrientation(LinearLayout.HORIZONTAL);

        fourStarHSV = (HorizontalScrollView) view
                .findViewById(R.id.fourStarHSV);
        fourStarHSV.setProgress(1.0);
        new WeightUtil(getActivity()).apply(fourStarHSV);
        fourStarHSV.setRateBackgroundColor("#2fb3f6");
        fourStarHSV.setOrientation(LinearLayout.HORIZONTAL);

        threeStarHSV = (HorizontalScrollView) view
                .findViewById(R.id.threeStarHSV);
        threeStarHSV.setProgress(1.0);
        new WeightUtil(getActivity()).apply(threeStarHSV);
        threeStarHSV.setRateBackgroundColor("#2fb3f6");
        threeStarHSV.setOrientation(LinearLayout.HORIZONTAL);

        twoStarHSV = (HorizontalScrollView) view.findViewById(R.id.twoStarHSV);
        twoStarHSV.setProgress(1.0);
        new WeightUtil(getActivity()).apply(twoStarHSV);
        twoStarHSV.setRateBackgroundColor("#2fb3f6");
        twoStarHSV.setOrientation(LinearLayout.HORIZONTAL);

        oneStarHSV = (HorizontalScrollView) view.findViewById(R.id.oneStarHSV);
        oneStarHSV.setProgress(1.0);
        new WeightUtil(getActivity()).apply(oneStarHSV);
        oneStarHSV.setRateBackgroundColor("#2fb3f6");
        oneStarHSV.setOrientation(LinearLayout.HORIZONTAL);

        // The not-evaluated row is set up exactly like the star rows, so all six bars start out
        // identical.
        notEvaluatedHSV = (HorizontalScrollView) view
                .findViewById(R.id.notEvaluatedHSV);
        notEvaluatedHSV.setProgress(1.0);
        new WeightUtil(getActivity()).apply(notEvaluatedHSV);
        notEvaluatedHSV.setRateBackgroundColor("#2fb3f6");
        notEvaluatedHSV.setOrientation(LinearLayout.HORIZONTAL);


	}
}
