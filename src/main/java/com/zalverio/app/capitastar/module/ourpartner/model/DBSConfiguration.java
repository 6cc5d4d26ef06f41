/*
 * Parcelable holder for a conversion flow that switches between two sources by convertType.
 * Callers fill balances, the two nested rule objects and flow strings such as the idempotency key
 * and callback code and state through setters. They then read amounts, limits, labels and the
 * terms page through getters that dispatch on convertType, returning 0 or an empty string when the
 * chosen nested object is null. The whole object, nested objects included, moves between Android
 * components through a Parcel, so writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package com.zalverio.app.capitastar.module.ourpartner.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DBSConfiguration implements Parcelable {
	/**
	 * Chooses which nested object and balance the dispatching getters read; any value other than
	 * DBS takes the POSB branch.
	 */
	public enum ConversionType {
		DBS,
		POSB,
	}

	/**
	 * Android Parcelable factory; createFromParcel delegates to the protected Parcel constructor,
	 * which reads fields in the order writeToParcel wrote them.
	 */
	public static final Creator<DBSConfiguration> CREATOR = new Creator<DBSConfiguration>() {
		public DBSConfiguration createFromParcel(Parcel in) {
			return new DBSConfiguration(in);
		}

		public DBSConfiguration[] newArray(int size) {
			return new DBSConfiguration[size];
		}
	};

	/**
	 * partnerAuthenCode and partnerState have no accessors in this class; they only travel through
	 * the Parcel.
	 */
	private String partnerAuthenCode;
	private String partnerState;
	private String idempotencyKey;
	private String txtMessage;
	private String transactionNumber;
	private String partner;

	/**
	 * Defaults to DBS, so a new object reads dbsPoints and dbsPointBalance until setConvertType
	 * changes it; writeToParcel calls name() on it, so it must be non-null when parcelled.
	 */
	private ConversionType convertType = ConversionType.DBS;

	/**
	 * Both balances are kept side by side; getPointBalance returns the one matching convertType.
	 */
	private double dbsPointBalance;
	private double posbPointBalance;
	/**
	 * Either nested object may be null, in which case the matching getters fall back to 0 or an
	 * empty string.
	 */
	private DBSPoints dbsPoints;
	private POSBDaily posbDaily;

	/**
	 * Code and state values kept for a callback step; they are carried through the Parcel but
	 * never inspected here.
	 */
	private String dbsCodeCallback;
	private String dbsStateCallback;

	public DBSConfiguration() {
	}

	public void setDbsPointBalance(double dbsPointBalance) {
		this.dbsPointBalance = dbsPointBalance;
	}

	public void setDbsPoints(DBSPoints dbsPoints) {
		this.dbsPoints = dbsPoints;
	}

	public void setDbsStateCallback(String dbsStateCallback) {
		this.dbsStateCallback = dbsStateCallback;
	}

	public void setIdempotencyKey(String idempotencyKey) {
		this.idempotencyKey = idempotencyKey;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public void setPosbDaily(POSBDaily posbDaily) {
		this.posbDaily = posbDaily;
	}

	public void setPosbPointBalance(double posbPointBalance) {
		this.posbPointBalance = posbPointBalance;
	}

	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

	public void setTxtMessage(String txtMessage) {
		this.txtMessage = txtMessage;
	}

	/**
	 * Takes the dollar amount from the object chosen by convertType; with convertType POSB and
	 * posbDaily null this returns 0 even if dbsPoints is set. The nested int widens to double.
	 */
	public double getDollarAmount() {
		if (ConversionType.DBS == convertType) {
			return (dbsPoints == null) ? 0 : dbsPoints.getDbsDollarAmount();
		} else {
			return (posbDaily == null) ? 0 : posbDaily.getPosbDollarAmount();
		}
	}

	/**
	 * Same dispatch as getDollarAmount, but for ecvAmount, which is already a double in both
	 * nested types.
	 */
	public double getEcvAmount() {
		if (ConversionType.DBS == convertType) {
			return (dbsPoints != null) ? dbsPoints.getEcvAmount() : 0;
		} else {
			return (posbDaily != null) ? posbDaily.getEcvAmount() : 0;
		}
	}

	public ConversionType getConvertType() {
		return convertType;
	}

	public String getDbsCodeCallback() {
		return dbsCodeCallback;
	}

	/**
	 * Reads dbsPoints whatever convertType is, unlike getDollarAmount; 0 when dbsPoints is null.
	 */
	public double getDbsDollarAmount() {
		return (dbsPoints != null) ? dbsPoints.getDbsDollarAmount() : 0;
	}

	public double getDbsPointBalance() {
		return dbsPointBalance;
	}

	public String getDbsStateCallback() {
		return dbsStateCallback;
	}

	/**
	 * Type-specific variant that ignores convertType; 0 when dbsPoints is null.
	 */
	public double getDbsEcvAmount() {
		return (dbsPoints != null) ? dbsPoints.getEcvAmount() : 0;
	}

	/**
	 * Type-specific variant that ignores convertType; 0 when posbDaily is null.
	 */
	public double getPosbEcvAmount() {
		return (posbDaily != null) ? posbDaily.getEcvAmount() : 0;
	}

	public String getIdempotencyKey() {
		return idempotencyKey;
	}

	/**
	 * Limits come from the nested object chosen by convertType; a missing object gives 0 for both
	 * the maximum and getMinimumConversionAmount.
	 */
	public double getMaximumConversionAmount() {
		if (ConversionType.DBS == convertType) {
			return (dbsPoints == null) ? 0 : dbsPoints.getMaximumConversionAmount();
		} else {
			return (posbDaily == null) ? 0 : posbDaily.getMaximumConversionAmount();
		}
	}

	public double getMinimumConversionAmount() {
		if (ConversionType.DBS == convertType) {
			return (dbsPoints == null) ? 0 : dbsPoints.getMinimumConversionAmount();
		} else {
			return (posbDaily == null) ? 0 : posbDaily.getMinimumConversionAmount();
		}
	}

	public String getPartner() {
		return partner;
	}

	/**
	 * Fixed display label per type; getDisplayName derives its text from this one.
	 */
	public String getConvertTypeLabel() {
		if (ConversionType.DBS == convertType) return "DBS Points";
		else return "POSB Daily$";
	}

	/**
	 * For POSB it drops the label's last character: "POSB Daily$" has 11 characters, so
	 * substring(0, 10) gives "POSB Daily"; the DBS label comes back unchanged.
	 */
	public String getDisplayName() {
		if (ConversionType.POSB == convertType) return getConvertTypeLabel().substring(0, getConvertTypeLabel().length() - 1);
		else return getConvertTypeLabel();
	}

	public double getPosbDollarAmount() {
		return (posbDaily != null) ? posbDaily.getPosbDollarAmount() : 0;
	}

	public double getPosbPointBalance() {
		return posbPointBalance;
	}

	/**
	 * Returns the nested object's terms page field, which may itself be null; only a missing
	 * nested object gives an empty string.
	 */
	public String getTermConditionPage() {
		if (ConversionType.DBS == convertType) {
			return (dbsPoints != null) ? dbsPoints.getTermConditionPage() : "";
		} else {
			return (posbDaily != null) ? posbDaily.getTermConditionPage() : "";
		}
	}

	/**
	 * Returns the balance stored for the active type; after setConvertType(POSB) this is
	 * posbPointBalance.
	 */
	public double getPointBalance() {
		if (ConversionType.DBS == convertType) return dbsPointBalance;
		else return posbPointBalance;
	}

	public String getTransactionNumber() {
		return transactionNumber;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(partnerAuthenCode);
		dest.writeString(partnerState);
		dest.writeString(idempotencyKey);
		dest.writeString(txtMessage);
		dest.writeString(transactionNumber);
		dest.writeString(partner);

		// The enum is stored as its name string and restored with ConversionType.valueOf in the
		// constructor.
		dest.writeString(convertType.name());

		dest.writeDouble(dbsPointBalance);
		dest.writeDouble(posbPointBalance);
		// writeParcelable records the nested object's class name and accepts null, which
		// readParcelable restores as null.
		dest.writeParcelable(dbsPoints, flags);
		dest.writeParcelable(posbDaily, flags);
		dest.writeString(dbsCodeCallback);
		dest.writeString(dbsStateCallback);
	}

	public String getTxtMessage() {
		return txtMessage;
	}

	public void setConvertType(ConversionType convertType) {
		this.convertType = convertType;
	}

	public void setDbsCodeCallback(String dbsCodeCallback) {
		this.dbsCodeCallback = dbsCodeCallback;
	}

	/**
	 * Mirrors writeToParcel field by field: six strings, the enum name, two doubles, two
	 * Parcelables, then two strings.
	 */
	protected DBSConfiguration(Parcel in) {
		partnerAuthenCode = in.readString();
		partnerState = in.readString();
		idempotencyKey = in.readString();
		txtMessage = in.readString();
		transactionNumber = in.readString();
		partner = in.readString();
		// valueOf throws on an unknown or null name; the value read is the name() that
		// writeToParcel wrote.
		convertType = ConversionType.valueOf(in.readString());
		dbsPointBalance = in.readDouble();
		posbPointBalance = in.readDouble();
		// Each nested type's class loader is passed so its CREATOR can be found while
		// unparcelling.
		dbsPoints = in.readParcelable(DBSPoints.class.getClassLoader());
		posbDaily = in.readParcelable(POSBDaily.class.getClassLoader());
		dbsCodeCallback = in.readString();
		dbsStateCallback = in.readString();
	}

	/**
	 * Rules for the POSB branch, filled by Gson from the keys named in SerializedName and
	 * parcelled in a fixed order of their own.
	 */
	public static class POSBDaily implements Parcelable {

		public static final Creator<POSBDaily> CREATOR = new Creator<POSBDaily>() {
			public POSBDaily createFromParcel(Parcel in) {
				return new POSBDaily(in);
			}

			public POSBDaily[] newArray(int size) {
				return new POSBDaily[size];
			}
		};
		/**
		 * The limits and dollar amount are ints; the outer class's getters widen them to double.
		 */
		@Expose
		@SerializedName("minimumConversionAmount")
		private int minimumConversionAmount;
		@Expose
		@SerializedName("maximumConversionAmount")
		private int maximumConversionAmount;
		@Expose
		@SerializedName("posbDollarAmount")
		private int posbDollarAmount;
		@Expose
		@SerializedName("ecvAmount")
		private double ecvAmount;
		@Expose
		@SerializedName("termConditionConversionPage")
		private String termConditionConversionPage;

		public POSBDaily() {
		}

		public double getEcvAmount() {
			return ecvAmount;
		}

		public int getMaximumConversionAmount() {
			return maximumConversionAmount;
		}

		public int getMinimumConversionAmount() {
			return minimumConversionAmount;
		}

		public int getPosbDollarAmount() {
			return posbDollarAmount;
		}

		/**
		 * Returns the value mapped from termConditionConversionPage; it is null if the JSON left
		 * the key out.
		 */
		public String getTermConditionPage() {
			return termConditionConversionPage;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(minimumConversionAmount);
			dest.writeInt(maximumConversionAmount);
			dest.writeInt(posbDollarAmount);
			dest.writeDouble(ecvAmount);
			dest.writeString(termConditionConversionPage);
		}

		protected POSBDaily(Parcel in) {
			minimumConversionAmount = in.readInt();
			maximumConversionAmount = in.readInt();
			posbDollarAmount = in.readInt();
			ecvAmount = in.readDouble();
			termConditionConversionPage = in.readString();
		}
	}

	/**
	 * Rules for the DBS branch, built like POSBDaily except that the dollar amount comes from key
	 * dbsDollarAmount; both share the same Parcel layout.
	 */
	public static class DBSPoints implements Parcelable {

		public static final Creator<DBSPoints> CREATOR = new Creator<DBSPoints>() {
			public DBSPoints createFromParcel(Parcel in) {
				return new DBSPoints(in);
			}

			public DBSPoints[] newArray(int size) {
				return new DBSPoints[size];
			}
		};
		@Expose
		@SerializedName("minimumConversionAmount")
		private int minimumConversionAmount;
		@Expose
		@SerializedName("maximumConversionAmount")
		private int maximumConversionAmount;

		@Expose
		@SerializedName("dbsDollarAmount")
		private int dbsDollarAmount;
		@Expose
		@SerializedName("ecvAmount")
		private double ecvAmount;

		@Expose
		@SerializedName("termConditionConversionPage")
		private String termConditionConversionPage;

		public DBSPoints() {
		}

		public int getDbsDollarAmount() {
			return dbsDollarAmount;
		}

		public double getEcvAmount() {
			return ecvAmount;
		}

		public int getMaximumConversionAmount() {
			return maximumConversionAmount;
		}

		public int getMinimumConversionAmount() {
			return minimumConversionAmount;
		}

		public String getTermConditionPage() {
			return termConditionConversionPage;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(minimumConversionAmount);
			dest.writeInt(maximumConversionAmount);
			dest.writeInt(dbsDollarAmount);
			dest.writeDouble(ecvAmount);
			dest.writeString(termConditionConversionPage);
		}

		protected DBSPoints(Parcel in) {
			minimumConversionAmount = in.readInt();
			maximumConversionAmount = in.readInt();
			dbsDollarAmount = in.readInt();
			ecvAmount = in.readDouble();
			termConditionConversionPage = in.readString();
		}
	}
}
