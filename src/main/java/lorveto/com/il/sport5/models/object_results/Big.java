package lorveto.com.il.sport5.models.object_results;

/**
 * The "big" part of an Article. Nothing reads its content, so it declares no fields.
 */
public class Big {
}
