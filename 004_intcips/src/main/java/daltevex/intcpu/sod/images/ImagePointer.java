package daltevex.intcpu.sod.images;

/**
 * Marks the package that holds the SOD images: the simulator registers an instance with
 * SimInfoCLASS.addImagePackageObject, and images are then looked up beside this class.
 */
public class ImagePointer
{
}
