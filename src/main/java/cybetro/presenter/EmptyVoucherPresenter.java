/*
 * Implements the voucher list contract without adding any members of its own.
 */
package cybetro.presenter;

public class EmptyVoucherPresenter implements VoucherListContract {
}
