/*
 * Base Gson factory for one exact class whose adapter round-trips values through a JsonElement
 * tree. Subclasses inspect or rewrite the tree in onRead, which is required, and in onWrite, which
 * is optional, while Gson's normal adapter does the conversion.
 */
package util.common;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class RawTypeAdapterFactory implements TypeAdapterFactory {

  private final Class rawType;

  public RawTypeAdapterFactory(Class rawType) {
    this.rawType = rawType;
  }

  private TypeAdapter createAdapter(Gson gson, TypeToken typeToken) {
    // getDelegateAdapter skips this factory, so the delegate is the adapter Gson would otherwise
    // use, and no recursion occurs.
    final TypeAdapter delegate = gson.getDelegateAdapter(this, typeToken);
    final TypeAdapter elementAdapter = gson.getAdapter(JsonElement.class);
    return new TypeAdapter() {
      @Override
      public void write(JsonWriter jsonWriter, Object value)
          throws IOException {
        JsonElement jsonTree = delegate.toJsonTree(value);
        RawTypeAdapterFactory.this.onWrite(value, jsonTree);
        elementAdapter.write(jsonWriter, jsonTree);
      }

      @Override
      public Object read(JsonReader jsonReader)
          throws IOException {
        // The whole value is read into memory as a tree before onRead runs.
        JsonElement element = (JsonElement) elementAdapter
            .read(jsonReader);
        RawTypeAdapterFactory.this.onRead(element);
        return delegate.fromJsonTree(element);
      }
    };
  }

  @Override
  public final TypeAdapter create(Gson gson, TypeToken typeToken) {
    // The class is compared with ==, so subclasses of rawType and all other types get null,
    // letting Gson try other factories.
    if (typeToken.getRawType() == this.rawType) {
      return createAdapter(gson, typeToken);
    }
    return null;
  }

  protected void onWrite(Object value, JsonElement jsonElement) {
  }

  protected abstract void onRead(JsonElement jsonElement);
}
