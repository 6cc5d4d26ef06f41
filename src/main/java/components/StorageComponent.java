package components;

import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.DealScreenFragment;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.DealScreenFragmentInjector;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.MainDealFragment;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.MainDealFragmentInjector;

import dagger.internal.Preconditions;

/**
 * Hand-built component that wires the deal screen's fragments. Get it through builder(), because
 * the constructor is private.
 */
public final class StorageComponent {
  private StorageComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private StorageModule storageModule;

    /**
     * Falls back to a default StorageModule when none was supplied.
     */
    public StorageInjector build() {
      if (storageModule == null) {
        storageModule = new StorageModule();
      }
      return new StorageComponentImpl(storageModule);
    }

    public Builder storageModule(StorageModule module) {
      storageModule = Preconditions.checkNotNull(module);
      return this;
    }

    private Builder() {
    }
  }

  private static final class StorageComponentImpl implements StorageInjector {
    private final StorageModule storageModule;

    private StorageComponentImpl(StorageModule storageModule) {
      this.storageModule = storageModule;
    }

    /**
     * Each inject asks the module again, so every fragment gets its own new presenter.
     */
    @Override
    public void inject(DealScreenFragment fragment) {
      DealScreenFragmentInjector.injectPresenter(fragment,
          Preconditions.checkNotNullFromProvides(storageModule.provideDealScreenPresenter()));
    }

    @Override
    public void inject(MainDealFragment fragment) {
      MainDealFragmentInjector.injectPresenter(fragment,
          Preconditions.checkNotNullFromProvides(storageModule.provideFilterListPresenter()));
    }
  }
}
