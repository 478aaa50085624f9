/*
 * Wraps the transaction list layout, giving typed access to its fifteen required child views and
 * the ConstraintLayout root. The inflate overloads turn the layout resource into a view tree and
 * pass it to bind. bind looks up each view by id in a fixed order and casts it to its field type.
 * Only when all fifteen are present does it build the holder through the private constructor. The
 * holder keeps no other state and does no work after construction, so any reading or changing of
 * these views is done by the caller.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class FragmentTransactionListBinding implements ViewBinding {
  /**
   * Top of the tree, private behind getRoot; bind casts the root to ConstraintLayout before
   * storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addFundsTopLayout;

  @NonNull
  public final ImageView btnAddFunds;

  @NonNull
  public final Button btnTransactionListAddFunds;

  @NonNull
  public final ImageView imvTransactionListBack;

  @NonNull
  public final ImageView imvTransactionListHeader;

  @NonNull
  public final LinearLayout linearLayoutQuickAdd;

  @NonNull
  public final ProgressBar pgbTransactionList;

  @NonNull
  public final RecyclerView rlvTransactions;

  @NonNull
  public final NestedScrollView scvTransactionList;

  @NonNull
  public final TextView txvTransactionListBalance;

  @NonNull
  public final TextView txvTransactionListCurrency;

  @NonNull
  public final TextView txvTransactionListEmpty;

  @NonNull
  public final TextView txvTransactionListHelp;

  @NonNull
  public final TextView txvTransactionListTitle;

  /**
   * Declared as plain View, so a child of any class with this id passes the lookup. The other
   * fields demand their exact class or a subclass.
   */
  @NonNull
  public final View viewDividerTransactionList;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance; all
   * sixteen references are stored unchanged.
   */
  private FragmentTransactionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addFundsTopLayout, @NonNull ImageView btnAddFunds,
      @NonNull Button btnTransactionListAddFunds, @NonNull ImageView imvTransactionListBack,
      @NonNull ImageView imvTransactionListHeader, @NonNull LinearLayout linearLayoutQuickAdd,
      @NonNull ProgressBar pgbTransactionList, @NonNull RecyclerView rlvTransactions,
      @NonNull NestedScrollView scvTransactionList, @NonNull TextView txvTransactionListBalance,
      @NonNull TextView txvTransactionListCurrency, @NonNull TextView txvTransactionListEmpty,
      @NonNull TextView txvTransactionListHelp, @NonNull TextView txvTransactionListTitle,
      @NonNull View viewDividerTransactionList) {
    this.rootView = rootView;
    this.addFundsTopLayout = addFundsTopLayout;
    this.btnAddFunds = btnAddFunds;
    this.btnTransactionListAddFunds = btnTransactionListAddFunds;
    this.imvTransactionListBack = imvTransactionListBack;
    this.imvTransactionListHeader = imvTransactionListHeader;
    this.linearLayoutQuickAdd = linearLayoutQuickAdd;
    this.pgbTransactionList = pgbTransactionList;
    this.rlvTransactions = rlvTransactions;
    this.scvTransactionList = scvTransactionList;
    this.txvTransactionListBalance = txvTransactionListBalance;
    this.txvTransactionListCurrency = txvTransactionListCurrency;
    this.txvTransactionListEmpty = txvTransactionListEmpty;
    this.txvTransactionListHelp = txvTransactionListHelp;
    this.txvTransactionListTitle = txvTransactionListTitle;
    this.viewDividerTransactionList = viewDividerTransactionList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument form with no parent: the root's layout_ attributes get no
    // LayoutParams and the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach false so the inflater can build LayoutParams matching parent's
    // class, while addView below does the attaching. attachToParent true therefore requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_transaction_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The lookups run in alphabetical order of field name, not layout order, and the first
      // failure stops the rest. If both rlv_transactions and txv_transaction_list_empty are
      // absent, the message names only rlv_transactions.
      id = R.id.add_funds_top_layout;
      ConstraintLayout addFundsTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (addFundsTopLayout == null) {
        break missingId;
      }

      id = R.id.btn_add_funds;
      ImageView btnAddFunds = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFunds == null) {
        break missingId;
      }

      id = R.id.btn_transaction_list_add_funds;
      // findChildViewById checks only views below rootView, and its result is cast to the field's
      // type. A view with this id that is not a Button throws ClassCastException rather than
      // breaking out.
      Button btnTransactionListAddFunds = ViewBindings.findChildViewById(rootView, id);
      if (btnTransactionListAddFunds == null) {
        break missingId;
      }

      id = R.id.imv_transaction_list_back;
      ImageView imvTransactionListBack = ViewBindings.findChildViewById(rootView, id);
      if (imvTransactionListBack == null) {
        break missingId;
      }

      id = R.id.imv_transaction_list_header;
      ImageView imvTransactionListHeader = ViewBindings.findChildViewById(rootView, id);
      if (imvTransactionListHeader == null) {
        break missingId;
      }

      id = R.id.linearLayout_quick_add;
      LinearLayout linearLayoutQuickAdd = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutQuickAdd == null) {
        break missingId;
      }

      id = R.id.pgb_transaction_list;
      ProgressBar pgbTransactionList = ViewBindings.findChildViewById(rootView, id);
      if (pgbTransactionList == null) {
        break missingId;
      }

      id = R.id.rlv_transactions;
      RecyclerView rlvTransactions = ViewBindings.findChildViewById(rootView, id);
      if (rlvTransactions == null) {
        break missingId;
      }

      id = R.id.scv_transaction_list;
      NestedScrollView scvTransactionList = ViewBindings.findChildViewById(rootView, id);
      if (scvTransactionList == null) {
        break missingId;
      }

      id = R.id.txv_transaction_list_balance;
      TextView txvTransactionListBalance = ViewBindings.findChildViewById(rootView, id);
      if (txvTransactionListBalance == null) {
        break missingId;
      }

      id = R.id.txv_transaction_list_currency;
      TextView txvTransactionListCurrency = ViewBindings.findChildViewById(rootView, id);
      if (txvTransactionListCurrency == null) {
        break missingId;
      }

      id = R.id.txv_transaction_list_empty;
      TextView txvTransactionListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txvTransactionListEmpty == null) {
        break missingId;
      }

      id = R.id.txv_transaction_list_help;
      TextView txvTransactionListHelp = ViewBindings.findChildViewById(rootView, id);
      if (txvTransactionListHelp == null) {
        break missingId;
      }

      id = R.id.txv_transaction_list_title;
      TextView txvTransactionListTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTransactionListTitle == null) {
        break missingId;
      }

      id = R.id.view_divider_transaction_list;
      View viewDividerTransactionList = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerTransactionList == null) {
        break missingId;
      }

      // The root cast succeeds only if the layout's top element is a ConstraintLayout. Otherwise a
      // ClassCastException is thrown even though every child was found.
      return new FragmentTransactionListBinding((ConstraintLayout) rootView, addFundsTopLayout,
          btnAddFunds, btnTransactionListAddFunds, imvTransactionListBack, imvTransactionListHeader,
          linearLayoutQuickAdd, pgbTransactionList, rlvTransactions, scvTransactionList,
          txvTransactionListBalance, txvTransactionListCurrency, txvTransactionListEmpty,
          txvTransactionListHelp, txvTransactionListTitle, viewDividerTransactionList);
    }
    // id here is the one whose lookup failed, and getResourceName gives its package:type/entry
    // name. getResourceName throws Resources.NotFoundException if these resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
